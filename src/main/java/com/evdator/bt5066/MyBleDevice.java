/*
 * Holds one station's state in package-visible fields that other classes read and write directly:
 * latest readings, their min, max and average, per-sensor history lists, display units and
 * connection status. Readings start at the INVALIDE_ constants, so screens can tell a value that
 * never arrived from a real one. The class is Serializable, so every non-static field, including
 * the lists and the Date, goes into its serialized form.
 */
package com.evdator.bt5066;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyBleDevice implements Serializable
{
	public boolean bCanRead=false;
	/**
	 * A fixed serialVersionUID keeps streams written by one build readable by another, as long as
	 * field changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;

    
	public enum Devie_Status
	{
		PowerOff,
		PowerON,
		Online


	}

     public enum TEMP_UNIT
     {
     U_C,
     U_F
     }

    public enum TIME_UNIT
    {
     T_12,
     T_24
    }

    public enum RAIN_UNIT
    {
    RAIN_MM,
    RAIN_INCH
    }

    public enum WIND_UNIT
    {
    WIND_KMH,
    WIND_MPH,
    WIND_MS,
    WIND_KNOTS,
    WIND_BFT
    }
    public enum AIRPRES_UNIT
    {
    AIR_Hpa,
    AIR_mmHg,
    AIR_inHg
    }

	/**
	 * Temperature and humidity use 1000 as their no-reading marker and the rest use -1.
	 * Air_Fragment shows "- -" for any negative nAirPressure.
	 */
	public static final int INVALIDE_TEMP = 1000;
	public static final int INVALIDE_HUMI = 1000;
	public static final int INVALIDE_UV = -1;
	public static final int INVALIDE_RAIN = -1;
	public static final int INVALIDE_AIRPRE = -1;
	public static final int INVALIDE_WINSPEED = -1;


	/**
	 * Sixteen compass labels in clockwise order from north, 360/16 = 22.5 degrees apart.
	 */
	public static final String[] win_direction =
			{
					"N","NNE","NE","NEE","E","SEE","SE","SSE",
					"S","SSW","SW","SWW","W","NWW","NW","NNW",
			};

	int nTide_Indication=0;

	String sLastUpdate_Time= "No update";
	public int nCheckT= 5;

	Devie_Status nStatus=Devie_Status.PowerOff;


	public String sAddr="";
	public String sDeviceName="Evdator";
	public int nPosition= -1;

	List<Integer> inDoorTempHistroy=new ArrayList<Integer>();
	List<Integer> outDoorTempHistroy=new ArrayList<Integer>();
	List<Integer> inDoorHumiHistroy=new ArrayList<Integer>();
	List<Integer> outDoorHumiHistroy=new ArrayList<Integer>();
	List<Integer> UVHistroy=new ArrayList<Integer>();
	List<Integer> RainHistroy=new ArrayList<Integer>();
	/**
	 * Air_Fragment reads this history in blocks of 48 and divides each value by the unit's divisor.
	 */
	List<Integer> Air_ressureHistroy=new ArrayList<Integer>();


	//最新數據
	short		nInDoorTemperature = INVALIDE_TEMP;//室內溫度
	/**
	 * 1000 fits in a short, so the short temperature fields can start at INVALIDE_TEMP.
	 */
	short		nOutDoorTemperature=  INVALIDE_TEMP;//戶外溫度
	int			nInDoorHumidity =      INVALIDE_HUMI;//室內濕度  %
	int			nOutDoorHumidity =    INVALIDE_HUMI;//戶外濕度  %

	int			nUV=INVALIDE_UV;
	int			nUV_Max=INVALIDE_UV;
	int			nUV_Min=INVALIDE_UV;



	int		    nRain_daily=INVALIDE_RAIN;
	int			nRain_weekly=INVALIDE_RAIN;
	int			nRain_monthly=INVALIDE_RAIN;
	int			nRain_totlal=INVALIDE_RAIN;


	int        nWindSpeed=INVALIDE_WINSPEED;
	int   	   nWindSpeed_Min=INVALIDE_WINSPEED;
	int   	   nWindSpeed_Max=INVALIDE_WINSPEED;

	int		   nWindChill=INVALIDE_TEMP;


	/**
	 * Stored as a raw integer. Air_Fragment divides it by 10 for Hpa and mmHg, or by 100 for inHg,
	 * before showing it.
	 */
	int		   nAirPressure=INVALIDE_AIRPRE;





	TIME_UNIT        timeType = TIME_UNIT.T_24;
	TEMP_UNIT        tempUnit = TEMP_UNIT.U_C;
	RAIN_UNIT        rainUnit = RAIN_UNIT.RAIN_MM;
	WIND_UNIT        windSpeedUnit = WIND_UNIT.WIND_MS;
	/**
	 * The Hpa default selects the divisor 10 and the "Hpa" label in Air_Fragment.
	 */
	AIRPRES_UNIT     airPressUnit = AIRPRES_UNIT.AIR_Hpa;


	int		   nWindDirection=0;

	int   	   nIndoorHumidity_Min=INVALIDE_HUMI;
	int   	   nIndoorHumidity_Max=INVALIDE_HUMI;
	int   	   nIndoorHumidity_Avg=INVALIDE_HUMI;

	int   	   nOutdoorHumidity_Min=INVALIDE_HUMI;
	int   	   nOutdoorHumidity_Max=INVALIDE_HUMI;
	int   	   nOutdoorHumidity_Avg=INVALIDE_HUMI;

	short   	   nIndoorTemp_Min=INVALIDE_TEMP;
	short   	   nIndoorTemp_Max=INVALIDE_TEMP;
	short   	   nIndoorTemp_Avg=INVALIDE_TEMP;
	short	   	   nIndoorTemp_HEAT=INVALIDE_TEMP;
	short   	   nIndoorTemp_Dev=INVALIDE_TEMP;


	short   	   nOutdoorTemp_Min=INVALIDE_TEMP;
	short   	   nOutdoorTemp_Max=INVALIDE_TEMP;
	short   	   nOutdoorTemp_Avg=INVALIDE_TEMP;
	short	   	   nOutdoorTemp_HEAT=INVALIDE_TEMP;
	short   	   nOutdoorTemp_Dev=INVALIDE_TEMP;






	int		   nMoon=0;


	int		   nAirPressure_Max=INVALIDE_AIRPRE;
	int		   nAirPressure_Min=INVALIDE_AIRPRE;


	int		   mHourHistory=0;
	int		   mMinHistory=0;


	boolean		bLowBat=false;

	Date           UpdateData=null;

	/**
	 * Package-private. Air_Fragment builds a blank instance when there is no active device, with
	 * every reading at its marker and every history empty.
	 */
	MyBleDevice()
	{
	}

}
