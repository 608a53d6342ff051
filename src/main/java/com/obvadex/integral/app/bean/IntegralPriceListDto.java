package com.obvadex.integral.app.bean;

/**
 * The server's answer to an integral conversion.
 */
public class IntegralPriceListDto {

}
