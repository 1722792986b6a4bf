/*
 * A settings screen that adds nothing; all of its behavior comes from BaseSettingActivity.
 */
package chat.meme.inke.activity;

public class SettingActivity extends BaseSettingActivity {
    
}
