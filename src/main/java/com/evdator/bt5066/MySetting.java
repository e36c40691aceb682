/*
 * Serializable set of five integer unit choices, each starting at 0.
 */
package com.evdator.bt5066;

import java.io.Serializable;

public class MySetting  implements Serializable
{
	int Timer_1224H = 0;  // 0；24方式，1：12方式
	int Temp_CF = 0;    //0;C圖示，1：F圖示
	int Rain_Unit = 0;  //0；MM圖示，1：INCH圖示
	int Wind_Unit = 0;   //0；KM/h圖示，1：mph圖示代表1
	int Air_Unit = 0;    //0；Hpa圖示，1：mmHg圖示

	MySetting()
	{
	}


}
