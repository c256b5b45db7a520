/*
 * Classifies the network operator code from TelephonyManager. getOperatorName maps each listed
 * code to a carrier name, an empty code to a no-card label and anything else to a fallback label.
 * getOperatorType collapses the same cases into "1", "2" and "0". Both getters read the code fresh
 * on every call.
 */
package com.telrorex.zaitian.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class OperatorUtils {//手机卡运营商获取工具类

	private Context context;
	private TelephonyManager telephonyManager;//很熟悉吧 需要注意传入Context 获取属性
	private String networkOperator;//运营商信息

	public OperatorUtils(Context context){//构造方法
		this.context=context;
	    // The TelephonyManager is fetched once here and reused by both getters.
	    telephonyManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	    //获取当前SIM卡的状态信息
	   
	}
	/************************************
	*获取手机运营商
	*@return  
	*/
	public String getOperatorName(){

		//获取当前的网络运营商信息
	    networkOperator=telephonyManager.getNetworkOperator();
	    
	    //46000代表中国移动 46002是中国移动 46001是中国联通 46003是中国电信
	    if(networkOperator.equals("46000") || networkOperator.equals("46002")){
	        //中国移动
	       return "中国移动";
	    }else if(networkOperator.equals("46001")){
	        //中国联通
			return"中国联通";
	    }else if(networkOperator.equals("46003")){
	        //中国电信
			return"中国电信";
	    }else if(networkOperator.equals("")){
	       return "没卡";
	    }else{
	      return"其他";
	    }
	}
	/************************************
	*获取手机运营商类型
	*@return  
	*/
	public String getOperatorType(){
		//获取当前的网络运营商信息
	    networkOperator=telephonyManager.getNetworkOperator();
	    
	    //46000代表中国移动 46002是中国移动 46001是中国联通 46003是中国电信
	    if(networkOperator.equals("46000") || networkOperator.equals("46002")){
	        //中国移动
	       return "1";
	    }else if(networkOperator.equals("46001")){
	        //中国联通
			return"1";
	    }else if(networkOperator.equals("46003")){
	        //中国电信
			return"1";
	    }else if(networkOperator.equals("")){
	       // "2" marks only the empty-code case, and "1" covers all three listed carriers alike,
	       // so the type alone cannot tell those carriers apart.
	       return "2";
	    }else{
	      return"0";
	    }
	}


}
