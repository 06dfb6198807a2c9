/*
 * Plain stand-in for the ChinaUMS UnifyPay request (a billing service that no registry serves and
 * that is not rebuilt here).
 */
package com.chinaums.pppay.unify;

public class UnifyPayRequest {

    public String payChannel;
    public String payData;
}
