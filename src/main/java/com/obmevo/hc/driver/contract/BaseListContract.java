/*
 * Declares a list screen's view, which replaces, appends or shows an empty state, and its
 * presenter, which refreshes or loads more.
 */
package com.obmevo.hc.driver.contract;

import com.obmevo.hc.driver.base.mvp.BaseView;

import java.util.ArrayList;

public interface BaseListContract {

  interface ListView extends BaseView {

    void _setNewData(ArrayList list);

    void _addNewData(ArrayList list);

    void _showEmpty();
  }

  interface ListPresenter {

    void _refresh();

    void _loadMore();
  }
}
