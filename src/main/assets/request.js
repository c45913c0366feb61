javascript:(function () {
    if (window.MN) { return; }
    var n = 0;
    var cb = function (f) {
        var name = '_mn_cb_' + (++n);
        window[name] = typeof f === 'function' ? f : function () {};
        return name;
    };
    var str = function (o) { return JSON.stringify(o || {}); };
    window.MN = {
        toast: function (msg) { _dialog.toast(String(msg)); },
        showWaiting: function (msg) { _dialog.showWaitting(String(msg || '')); },
        closeWaiting: function () { _dialog.closeWaitting(); },
        close: function () { _view.closeWebView(); },
        publish: function (id) { _event.publish(str({ id: String(id) })); },
        upload: function (o) {
            _req.upload(str({
                url: o.url,
                inputName: o.inputName || 'file',
                maxNum: String(o.maxNum || 1),
                quality: String(o.quality || 100),
                data: str(o.data),
                onUploaded: cb(o.onUploaded),
                onUploading: cb(o.onUploading),
                onUploadError: cb(o.onUploadError)
            }));
        },
        alipay: function (order, onResult) { _alipay.pay(str({ order: order, onSuccess: cb(onResult) })); },
        wxpay: function (params) { _wechat.pay(str(params)); },
        share: function (params) { _wechat.share(str(params)); },
        getPicture: function (f) { return _api.getPicture(cb(f)); },
        startLocation: function (f) { return _api.startLocation(cb(f)); },
        stopLocation: function () { _api.stopLocation(); }
    };
    if (typeof window.onMNReady === 'function') { window.onMNReady(window.MN); }
})();
