/*
 * Holds the resultStatus and result strings read from an Alipay payment result map; a null map
 * leaves both fields null, and the getters just return them.
 */
package com.renteto.webview.core.alipay;

import java.util.Map;

/**
 * 支付宝支付结果,由 PayTask.payV2 返回的 Map(resultStatus、result、memo)构造
 */
public class PayResult {
  private String resultStatus;
  private String result;

  public PayResult(Map<String, String> rawResult) {
    if (rawResult == null) {
      return;
    }
    resultStatus = rawResult.get("resultStatus");
    result = rawResult.get("result");
  }

  /**
   * 9000 成功,8000 处理中,4000 失败,6001 取消,6002 网络错误
   */
  public String getResultStatus() {
    return resultStatus;
  }

  /**
   * 同步返回需要验证的信息
   */
  public String getResult() {
    return result;
  }
}
