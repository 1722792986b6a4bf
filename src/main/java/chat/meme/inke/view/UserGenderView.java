/*
 * A compound view showing a gender badge with an age. The constructor inflates view_user_gender
 * into itself and binds the icon and text views, and setGenderANdAge fills them from a gender and
 * an age.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.schema.Gender;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.ContextUtils;

import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

public class UserGenderView extends FrameLayout {
	@BindView(R.id.user_gender_icon_view)
	ImageView iconView;
	@BindView(R.id.user_gender_name_view)
	TextView nameView;

	public UserGenderView(
		Context context) {
		this(context, null, 0);
	}

	public UserGenderView(
		Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UserGenderView(
		Context context, AttributeSet attrs,
		int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The layout must be inflated before ButterKnife.bind, because binding requires both ids
		// to be present among the children.
		LayoutInflater.from(context).inflate(R.layout.view_user_gender, this, true);
		ButterKnife.bind(this);
	}

	public void setGenderANdAge(
		Gender gender,
		int age) {
		// An age of zero or less shows the chat_prompt_pay2 string instead of a number; a positive
		// age is shown in decimal, so 25 shows as "25".
		String name = age <= 0 ? BaseApplication.getContext().getString(R.string.chat_prompt_pay2) : Long.toString(age);
		// The background and icon resources are chosen per gender by AppHelper; a null drawable
		// leaves the current background or icon in place.
		Drawable background = ContextUtils.getDrawable(getContext(), AppHelper.getGenderBgRes(gender));
		Drawable icon = ContextUtils.getDrawable(getContext(), AppHelper.getGenderIconRes(gender));
		if (background != null) setBackground(background);
		nameView.setText(String.valueOf(name));
		if (icon != null)
			iconView.setImageDrawable(icon);
	}
}
