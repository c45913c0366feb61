/*
 * Request object extending BsRequest that carries one page number, fixed at construction.
 */
package com.obmevo.hc.driver.model.bean.request;

import com.obmevo.hc.driver.base.BsRequest;

public class VieBean extends BsRequest{

    /**
     * page : 1
     */

    private int page;

    public VieBean(int page) {
        this.page = page;
    }


}
