/*
 * Holds the camera preview and codec settings a capture pipeline reads as public fields: size,
 * pixel format, frame-rate bounds, and beauty and hardware encode/decode switches. The constructor
 * starts from defaults and overrides some of them by matching CpuInfo's description string against
 * a fixed list. SetAdaptParams can later replace those values with settings sent by a server and
 * records that through AdaptSetted. getInstance shares one lazily created instance, though the
 * constructor is also public.
 */
package com.quavatro.meelivevideo;

import android.graphics.ImageFormat;
import android.os.Build;

public class AdaptFeature {

	private static final String TAG="AdaptFeature";
	private static AdaptFeature instance;
	/**
	 * Becomes true only after SetAdaptParams completes with a zero error code and non-null info;
	 * nothing resets it.
	 */
	private boolean paramsSetOK=false;
	private String mDeviceMode=null;

	public static final int PREVIEW_SIZE_640_480=0;
	public static final int PREVIEW_SIZE_1280_720=1;
	public static final int COLOR_FORMATE_NV21=0;
	public static final int COLOR_FORMATE_YV12=1;
	public static final int COLOR_FORMATE_NV12=2;

	public int mPreview_height=720; //default value, for most device
	public int mPreview_width=1280; //default value, for most device
	public boolean mHardware_encoder_enable=true;

	public boolean mHardware_decoder_enable=false; //default value, for most device
	public boolean mBeauty_enable=true; //default value, for most device
	/**
	 * Frame-rate bounds are stored multiplied by 1000 (24000 and 20000); nothing in this class
	 * changes them.
	 */
	public int mFrame_rate_max= 24*1000;
	public int mFrame_rate_min= 20*1000;
	public int mPreview_format= ImageFormat.NV21; //default value, for most device

	/**
	 * Synchronized on the class so concurrent first calls create a single instance.
	 */
	public synchronized static  AdaptFeature getInstance(){

		if(instance==null) {
			instance = new AdaptFeature();
			Log.e(TAG, "DEV------new");
		}
		return instance;
	}
	public boolean AdaptSetted(){
		return paramsSetOK;
	}

	/**
	 * Each branch needs an exact, case-sensitive match of the whole CPU string; the first match
	 * wins and an unmatched device keeps every default.
	 */
	public AdaptFeature(){
		//获取手机型号
		this.mDeviceMode = Build.MODEL;
		android.util.Log.e("dev", "---mode:" + mDeviceMode  + ".info:" + CpuInfo.getInstance().getInfomation());

		//先添加几个机型吧
		if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_Qualcomm Technologies, Inc MSM8996pro")) {
			// This branch and the final one are the only ones that switch the hardware encoder
			// off; most others just restate the default 1280x720 and beauty on.
			this.mHardware_encoder_enable = false;
			mBeauty_enable = true;
			mPreview_height = 720;
			mPreview_width = 1280;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_Qualcomm Technologies, Inc MSM8953")) {
			mBeauty_enable = true;
			mPreview_height = 720;
			mPreview_width = 1280;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_Hisilicon Kirin 935")) {
			mBeauty_enable = true;
			mPreview_height = 720;
			mPreview_width = 1280;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_Hisilicon Kirin 950")) {
			mPreview_height = 720;
			mPreview_width = 1280;
			mBeauty_enable = true;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_MT6735")) {
			mBeauty_enable = true;
			mPreview_height = 720;
			mPreview_width = 1280;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_MT6753")) {
			Log.e(TAG,"DEV------special Hardware deceted");
			mBeauty_enable = true;
			// Like several branches below, this one drops the preview to 640x480 while the
			// frame-rate and format defaults stay.
			mPreview_height = 480;
			mPreview_width = 640;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_MT6755")) {
			mPreview_height = 720;
			mPreview_width = 1280;
			mBeauty_enable = true;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_MT6795")) {
			mBeauty_enable = true;
			mPreview_height = 480;
			mPreview_width = 640;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_MT6795T")) {
			mPreview_height = 720;
			mPreview_width = 1280;
			mBeauty_enable = true;
		}

		else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_Qualcomm Technologies, Inc MSM8916")) {
			mBeauty_enable = true;
			mPreview_height = 720;
			mPreview_width = 1280;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_Qualcomm Technologies, Inc MSM8939")) {
			mBeauty_enable = true;
			mPreview_height = 720;
			mPreview_width = 1280;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_Qualcomm Technologies, Inc MSM8976")) {
			mBeauty_enable = true;
			mPreview_height = 720;
			mPreview_width = 1280;

		}
		else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_Qualcomm Technologies, Inc. MSM8992")) {
			mBeauty_enable = true;
			mPreview_height = 720;
			mPreview_width = 1280;

		}
		else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_Qualcomm Technologies, Inc MSM8992")) {
			Log.e(TAG, "DEV--------------chuizi");
			mBeauty_enable = true;
			mPreview_height = 720;
			mPreview_width = 1280;

		}
		else if(CpuInfo.getInstance().getInfomation().equals("ARMv7_639_Kirin925")) {
			mPreview_height = 720;
			mPreview_width = 1280;
			mBeauty_enable = true;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("ARMv7_639_MT6732")) {
			mBeauty_enable = true;
			mPreview_height = 720;
			mPreview_width = 1280;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("ARMv7_639_MT6752")) {
			mBeauty_enable = true;
			mPreview_height = 720;
			mPreview_width = 1280;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("ARMv7_639_Qualcomm APQ8084")) {
			mPreview_height = 480;
			mPreview_width = 640;
			mBeauty_enable = true;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("ARMv7_639_Qualcomm MSM8974PRO-AC")) {
			mBeauty_enable = true;
			mPreview_height = 720;
			mPreview_width = 1280;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("ARMv7_639_Qualcomm Technologies, Inc MSM8916")) {
			mBeauty_enable = true;
			mPreview_height = 720;
			mPreview_width = 1280;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("ARMv7_639_Qualcomm Technologies, Inc MSM8939")) {
			mPreview_height = 720;
			mPreview_width = 1280;
			mBeauty_enable = true;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("ARMv7_639_SMDK4x12")) {
			mBeauty_enable = true;
			mPreview_height = 480;
			mPreview_width = 640;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("ARMv7_639_MT6582")) {
			mBeauty_enable = true;
			mPreview_height = 480;
			mPreview_width = 640;
			mHardware_encoder_enable = true;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_MT6797T")) {
			mBeauty_enable = true;
			mPreview_height = 720;
			mPreview_width = 1280;
			mHardware_encoder_enable = true;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_MT6797")) {
			mBeauty_enable = true;
			mPreview_height = 720;
			mPreview_width = 1280;
			mHardware_encoder_enable = true;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("ARMv7_639_Leadcore Innopower")) {
			mBeauty_enable = true;
			mPreview_height = 480;
			mPreview_width = 640;
			mHardware_encoder_enable = true;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("ARMv7_639_MT6595")) {
			mBeauty_enable = true;
			mPreview_height = 720;
			mPreview_width = 1280;
			mHardware_encoder_enable = true;
		}
		else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_hi6210sft")) {
			mBeauty_enable = true;
			mPreview_height = 480;
			mPreview_width = 640;
			// The only branch that changes the pixel format from NV21.
			mPreview_format = ImageFormat.YV12;
			mHardware_encoder_enable = false;
		}
    }

	//根据服务器返回的适配信息赋值
	public void SetAdaptParams(ServerAdaptParams serverparams){

		// A non-zero error code is only logged; the constructor's values stay and paramsSetOK is
		// not set.
		int iErrorCode = serverparams.getDm_error();
		if(iErrorCode!=0) {
  				android.util.Log.e("AdaptFeature", "GetAdaptFeatureFromServer error " + iErrorCode);
  				return;
  			}
  			//正常收到适配信息
  			ServerAdaptParams.CpuInfo cpuinfo = serverparams.getInfo();
			// A missing info block also returns early without marking the params as set.
			if(cpuinfo==null) return;

			// Any value other than PREVIEW_SIZE_1280_720, for example 0 or 2, selects 640x480.
			if(cpuinfo.getPreview_size()==PREVIEW_SIZE_1280_720){
					mPreview_height=720;
					mPreview_width=1280;
			}
			else{
				mPreview_height=480;
				mPreview_width=640;
			}

			// Only COLOR_FORMATE_YV12 selects YV12; every other value, COLOR_FORMATE_NV12
			// included, falls back to NV21. The three flags below treat 0 as off and any non-zero
			// value as on.
			if(cpuinfo.getColor_format()==COLOR_FORMATE_YV12)
				mPreview_format=ImageFormat.YV12;
			else
				mPreview_format=ImageFormat.NV21;


              //设置美颜标志位
			if(cpuinfo.getBeauty_flag()==0)
				mBeauty_enable=false;
			else
				mBeauty_enable=true;

			//设置硬编标志位
			if(cpuinfo.getHw_encoder_flag()==0)
				mHardware_encoder_enable=false;
			else
				mHardware_encoder_enable=true;

			//设置硬解标志位
   			if(cpuinfo.getHw_decoder_flag()==0)
   				mHardware_decoder_enable=false;
   			else
   				mHardware_decoder_enable=true;

			// Reached only after every field above has been overwritten, so AdaptSetted true means
			// the server values are in effect.
			paramsSetOK=true;
	}
}
