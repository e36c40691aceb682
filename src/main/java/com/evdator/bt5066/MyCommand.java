/*
 * Pairs a byte payload with an address string. The setters copy the array, so later edits to the
 * caller's array don't reach data. Null or empty input leaves data null.
 */
package com.evdator.bt5066;

//每個CMD封包來前綴名字
public class MyCommand
{

    public  byte[] 		data;
    public  String		sAddr;


    MyCommand()
    {
        data= null;
        sAddr= null;
    }
    MyCommand(byte [] kdata,String sAddr1)
    {
        F_SetData(kdata,sAddr1);
    }

    public void F_SetData(byte [] kdata,String sAddr1)
    {
        // Reset first, so a null or empty argument clears the previous payload instead of keeping
        // it.
        data=null;
        if(kdata!=null && kdata.length>0)
        {
            data= new byte[kdata.length];
            System.arraycopy(kdata,0 ,data, 0, kdata.length);
        }

        sAddr = sAddr1;
    }

    public void F_SetData(byte [] kdata)
    {
        data=null;
        if(kdata!=null && kdata.length>0)
        {
            data= new byte[kdata.length];
            System.arraycopy(kdata,0 ,data, 0, kdata.length);
        }
    }


    public void F_SetData(String sAddr1)
    {
        sAddr = sAddr1;
    }

}
