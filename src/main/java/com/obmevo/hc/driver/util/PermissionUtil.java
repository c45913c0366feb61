/*
 * Asks for the fine location permission for an activity and starts LocationService once it is
 * granted. The constructor initializes LocationService. checkLocationPermission then either opens
 * location at once or calls requestPermission, which shows a rationale dialog or asks the system
 * directly. onRequestPermissionsResult handles the system's answer and opens location on a grant.
 * Both grant paths cast the held activity to MainActivity and set its isChecked flag, so the
 * activity passed in must be a MainActivity.
 */
package com.obmevo.hc.driver.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.obmevo.hc.driver.LocationService;
import com.obmevo.hc.driver.activity.MainActivity;

public class PermissionUtil implements ActivityCompat.OnRequestPermissionsResultCallback {
    private Activity context;
    //定位权限请求码
    private static final int LOCATION_PERMISSION_CODE = 100;

    /**
     * Because this runs at construction, initLocation has already been called by the time either
     * grant path calls openLoc.
     */
    public PermissionUtil(Activity context) {
        this.context = context;
        //初始化定位对象
        LocationService.initLocation(context);
    }

    /**
     * 检查定位权限
     */
    public void checkLocationPermission() {
        //检测是否有定位权限
        int locationPermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION);//当前是否有定位权限
        // Only ACCESS_FINE_LOCATION is checked. When it is already held, location opens
        // immediately and no request is made.
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {//没有定位权限
            Log.i("MY", "没有权限");
            requestPermission(LOCATION_PERMISSION_CODE);//请求权限
        } else {
            //已获取权限
            Toast.makeText(context, "已获取定位权限", Toast.LENGTH_SHORT).show();
            //得到主页面实例对象赋值
            LocationService.openLoc();//打开定位
            ((MainActivity) context).isChecked = true;//定位权限
        }
    }

    /**
     * 请求权限
     *
     * @param permissioncode 权限码
     */
    private void requestPermission(final int permissioncode) {
        //获取要请求的权限码字符串
        String permission = getPermissionString(permissioncode);
        //验证是否为null或""
        if (IsEmptyOrNullString(permission))//如果为null或""
            return;
        //判断是否需要向用户解释为什么要这个权限   返回一个bool,如果true 需要解释 false就不知道了,可能是第一次请求,也可能是勾选了不在询问
        if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {//解释原理
            //这里只是一个简单的弹出窗口,可以换成自己的或者一个fragment
            if (permissioncode == LOCATION_PERMISSION_CODE) {
                //请求地理位置权限
                new AlertDialog.Builder(context).setTitle("高德地图需要定位权限").setMessage("你好,定位功能需要获取位置权限,否则无法使用相关。")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            // Runs when the confirm button is tapped. It re-reads the permission
                            // and checks the rationale flag again before choosing between a new
                            // request and the settings screen.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //再次获取权限字符串
                                String permission = getPermissionString(permissioncode);
                                //验证是否为null  ""
                                if (IsEmptyOrNullString(permission))//真,  null  ""
                                    return;
                                //判断是否需要向用户解释
                                if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                                    //重新执行权限申请,如果是"拒绝并不在询问"，也会进入onRequestPermissionsResult回调
                                    ActivityCompat.requestPermissions(context, new String[]{permission}, permissioncode);
                                } else {
                                    //如果是"拒绝并勾选不在提醒",则为false，跳转系统设置界面，提示用户手动开启
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // The package: URI names this app, so the intent opens its
                                    // details page, where the user can grant location by hand.
                                    // Nothing is reported back to this class.
                                    Uri uri = Uri.parse("package:" + context.getPackageName());
                                    intent.setData(uri);
                                    context.startActivity(intent);
                                }
                            }
                        }).show();
            }
        } else {//这里是首次请求权限，分2种情况，可能第一次，可能是"拒绝并勾选不再询问"

            //直接进行权限请求，如果是拒绝并勾选了不在提醒，则该方法也不会弹出权限请求Dialog。
            //接下来的逻辑进入onRequestPermissionsResult回调
            Log.i("MY", "返回false 不需要解释为啥要权限，可能是第一次请求，也可能是勾选了不再询问");
            // With no rationale needed, the request goes straight to the system. If the user chose
            // not to be asked again, the system reports a denial without showing a dialog.
            ActivityCompat.requestPermissions(context, new String[]{permission}, permissioncode);
        }
    }

    /**
     * null与""检查
     *
     * @param string 要检查的对象
     * @return true or false
     */
    public static boolean IsEmptyOrNullString(String string) {
        // Trimming makes whitespace-only text count as empty, so "  " returns true just as null
        // and "" do.
        return (string == null) || (string.trim().length() == 0);
    }

    //获取请求权限中需要动态申请的权限
    private String getPermissionString(int permissioncode) {
        // Any code other than LOCATION_PERMISSION_CODE returns "", which requestPermission treats
        // as nothing to request.
        String permission = "";
        switch (permissioncode) {
            case LOCATION_PERMISSION_CODE://定位权限
                permission = Manifest.permission.ACCESS_FINE_LOCATION;
                break;
            default:
                break;
        }
        return permission;
    }

    /**
     * ActivityCompat.requestPermissions delivers its answer to the activity, so this method runs
     * only when that answer is passed on to it with the same request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case LOCATION_PERMISSION_CODE:
                // grantResults can be empty when a request is interrupted, so the length is
                // checked before index 0 is read. Only the first entry matters because a single
                // permission is requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//允许了定位权限
                    Log.i("location", "定位权限已获取");
                    LocationService.openLoc();//打开定位
                    ((MainActivity) context).isChecked = true;//定位权限

                } else {//权限被拒
                    // A denial is only logged; isChecked and the location service stay as they
                    // were.
                    Log.i("location", "定位权限被拒绝");

                }
                break;
            default:
                break;
        }
    }
}
