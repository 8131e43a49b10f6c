/*
 * Order state of the app: status and pay type, purchase options in payinfo, expiry both as text
 * and as a long, a free-day count and many int switches. Only status, paytype, payinfo, enddate,
 * isFree, mfday, isf and endtime have setters, so every other field keeps the value it was filled
 * with. LoginResponse nests one of these as orderInfo.
 */
package com.solrolor.lib.bean;

import java.util.List;

public class OrderInfoResponse {

  private int status;
  private int paytype;
  private List<PayinfoBean> payinfo;
  private String enddate;
  private int isFree;
  private int mfday;
  private int isf;
  private int pricetype;
  /**
   * endtime and enddate are set separately, and nothing here keeps the two in agreement.
   */
  private long endtime;
  private int islogin;
  private int ispop;
  private int useser;
  private int minver;
  private int maxver;
  private int armtype;
  private int ishh;

  public int getStatus() {
    return status;
  }

  public int getPaytype() {
    return paytype;
  }

  public List<PayinfoBean> getPayinfo() {
    return payinfo;
  }

  public String getEnddate() {
    return enddate;
  }

  public int getIsFree() {
    return isFree;
  }

  public int getMfday() {
    return mfday;
  }

  public int getIsf() {
    return isf;
  }

  public int getPricetype() {
    return pricetype;
  }

  public long getEndtime() {
    return endtime;
  }

  public int getIslogin() {
    return islogin;
  }

  public int getIspop() {
    return ispop;
  }

  public int getUseser() {
    return useser;
  }

  public int getMinver() {
    return minver;
  }

  public int getMaxver() {
    return maxver;
  }

  public int getArmtype() {
    return armtype;
  }

  public int getIshh() {
    return ishh;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setPaytype(int paytype) {
    this.paytype = paytype;
  }

  /**
   * Stores the list reference as given, and the getter returns that same list, so a change made
   * through either side shows in both.
   */
  public void setPayinfo(List<PayinfoBean> payinfo) {
    this.payinfo = payinfo;
  }

  public void setEnddate(String enddate) {
    this.enddate = enddate;
  }

  public void setIsFree(int isFree) {
    this.isFree = isFree;
  }

  public void setMfday(int mfday) {
    this.mfday = mfday;
  }

  public void setIsf(int isf) {
    this.isf = isf;
  }

  public void setEndtime(long endtime) {
    this.endtime = endtime;
  }

  /**
   * One purchase option; price is kept as text, not as a number.
   */
  public static class PayinfoBean {

    private String name;
    private int type;
    private String price;
    private int level;
    private int count;
    private String memo;

    /**
     * Takes all six values at once, and there are no setters, so an option never changes after it
     * is built.
     */
    public PayinfoBean(String name, int type, String price, int level, int count, String memo) {
      this.name = name;
      this.type = type;
      this.price = price;
      this.level = level;
      this.count = count;
      this.memo = memo;
    }

    public String getName() {
      return name;
    }

    public int getType() {
      return type;
    }

    public String getPrice() {
      return price;
    }

    public String getMemo() {
      return memo;
    }
  }
}
