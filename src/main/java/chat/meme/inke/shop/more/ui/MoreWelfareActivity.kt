/*
 * Hosts a single WelfareItemFragment in the moreWelfareFragment container and hands it the
 * intent's extras.
 */
package chat.meme.inke.shop.more.ui

import android.os.Bundle
import chat.meme.inke.activity.BaseActivity
import ludoking.chat.R

/**
 * description: 更多福利
 */

class MoreWelfareActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_welfare)

        val fragment = WelfareItemFragment.newInstance()
        // The intent extras become the fragment's arguments, which is where it reads its category,
        // title and user score.
        fragment.arguments = intent.extras
        // 开启事务，替换fragment
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.moreWelfareFragment, fragment)
            commit()
        }
    }
}
