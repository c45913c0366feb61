/*
 * Stores JS callback names grouped by request code. Each name gets a number from one counter
 * shared by all codes, so numbers are unique within an instance across every key and start at 1.
 */
package com.renteto.webview.jsapi;

import java.util.HashMap;
import java.util.Map;

public class FnMap {
  private Integer index = 0;
  //fn集合的集合 key为请求码 value为fn集合
  private Map<Integer,Map<Integer,String>> map = new HashMap<>();

  public FnMap(){

  }
  public int add(Integer key,String fn){
    // The counter is incremented before use, so the first add returns 1 and the next returns 2,
    // even under a different key.
    int _index = index+=1;
    Map<Integer, String> fns = get(key);
    fns.put(_index,fn);
    // The put is needed because get may have returned a new map that is not yet stored.
    map.put(key,fns);
    return _index;
  }

  public void remove(Integer key,int index){
    Map<Integer, String> fns = get(key);
    fns.remove(index);
  }
  public void remove(Integer key){
    map.remove(key);
  }
  /**
   * 根据key和fn序号获取唯一的一个fn
   */
  public String get(Integer key,int index){

    Map<Integer, String> fns = get(key);
    return fns.get(index);
  }
  /**
   * 获取key对应的fn集合
   */
  public Map<Integer, String> get(Integer key) {
    Map<Integer, String> fns = map.get(key);
    // An unknown key yields a new, unstored empty map, so reads return null and remove(key, index)
    // on it changes nothing.
    if(fns==null) fns = new HashMap<>();
    return fns;
  }
}
