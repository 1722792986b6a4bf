/*
 * Supplies a static image background for the login screen. The layout depends on whether a saved
 * login exists, and the drawable depends on the build type. LoginBackgroundManager calls
 * createView and then init. init looks up login_bg_img in whichever layout createView returned and
 * uses it without a null check, so it expects both layouts to contain that id.
 */
package chat.meme.inke.login.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.utils.AppHelper;

import ludoking.chat.R;

public class ImageLoginBackground implements ILoginBackground{
    private AppCompatImageView backgroundImage;

    @Override
    public View createView(Context context) {
        if(SettingsHandler.getLoginInfo() == null) {
            return LayoutInflater.from(context).inflate(R.layout.login_image_bg, null, false);
        }else{
            return LayoutInflater.from(context).inflate(R.layout.logined_image_bg, null, false);
        }
    }

    @Override
    public void init(View view) {
        backgroundImage = (AppCompatImageView) view.findViewById(R.id.login_bg_img);
        // Build checks run in order: alpha gets the China image, then beta gets the Japan image,
        // then debug or release get the splash logo. Any other build gets the global image.
        if (AppHelper.isAlphaBuild()) {
            backgroundImage.setBackgroundResource(R.drawable.login_img_cn);
        } else if (AppHelper.isBetaBuild()) {
            backgroundImage.setBackgroundResource(R.drawable.login_img_japan);
        } else {
            if(AppHelper.isDebugMode() || AppHelper.isReleaseBuild()) {
                int id = R.drawable.splash_logo;
                backgroundImage.setBackgroundResource(id);
            }else{
                backgroundImage.setBackgroundResource(R.drawable.login_img_global);
            }
        }
    }
}
