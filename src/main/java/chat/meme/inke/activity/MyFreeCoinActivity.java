/*
 * Adds a toolbar icon to the free-coin screen that opens MyFreeCoinListActivity when tapped.
 */
package chat.meme.inke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import ludoking.chat.R;

public class MyFreeCoinActivity extends BannerNotificationActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the toolbar only after super.onCreate has run; the cast fails if the view is not
        // an ImageView, and a missing view throws on the next call.
        ImageView rightImage = (ImageView)toolbar.findViewById(R.id.toolbar_right_image);
        rightImage.setImageResource(R.drawable.ic_wishbill);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MyFreeCoinActivity.this,MyFreeCoinListActivity.class);
                startActivity(intent);
            }
        });
    }

}
