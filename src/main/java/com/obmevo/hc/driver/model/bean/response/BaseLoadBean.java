/*
 * Abstract Parcelable contract for three route points (begin, way and end), each read as latitude
 * and longitude doubles so that subclasses can be handled alike.
 */
package com.obmevo.hc.driver.model.bean.response;

import android.os.Parcelable;

public abstract class BaseLoadBean implements Parcelable {
    public abstract double getBegin_location_lat();
    
    public abstract double getBegin_location_lng();

    public abstract double getWay_location_lat();
    
    public abstract double getWay_location_lng();

    public abstract double getEnd_location_lat();
    
    public abstract double getEnd_location_lng();
}
