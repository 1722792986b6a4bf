/*
 * Starts BaseFragmentWrapperActivity for a named target string. Each launcher copies the optional
 * bundle into the intent's extras, then adds a Parcelable GotoTarget under "goto_item". Because
 * the put comes after the copy, a bundle key named "goto_item" is overwritten. Before starting,
 * each launcher records the caller's class name as a Crashlytics custom key, and any failure there
 * is swallowed so logging never blocks navigation.
 */
package chat.meme.infrastructure.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class MeMeGoTo {

    /**
     * Starts without a result. For a non-Activity context, this depends on the platform accepting
     * a start outside an activity task.
     */
    public static void launch(Context context, Bundle bundle, String target) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey("cur_context", context.getClass().getName());
        } catch (Exception e) {
            // ignore this error.
        }
        Intent intent = new Intent(context, BaseFragmentWrapperActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("goto_item", new GotoTarget(target));
        context.startActivity(intent);
    }

    public static void launchForResult(Activity activity, Bundle bundle, String target, int request) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey("cur_context", activity.getClass().getName());
        } catch (Exception e) {
            // ignore this error.
        }
        Intent intent = new Intent(activity, BaseFragmentWrapperActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("goto_item", new GotoTarget(target));
        activity.startActivityForResult(intent, request);
    }

    /**
     * Returns silently when the fragment has no context, for example when it is detached. A
     * failure from startActivityForResult is caught and only printed, so the caller gets no result
     * callback.
     */
    public static void launchFromFragment(Fragment fragment, Bundle bundle, String target, int request) {
        if (fragment.getContext() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), BaseFragmentWrapperActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("goto_item", new GotoTarget(target));
        try {
            // Records both the host context and the fragment class so crash reports show which
            // screen launched.
            FirebaseCrashlytics.getInstance().setCustomKey("cur_context", fragment.getContext().getClass().getName());
            FirebaseCrashlytics.getInstance().setCustomKey("cur_fragment", fragment.getClass().getName());
        } catch (Exception e) {
            // ignore this error.
        }
        try {
            fragment.startActivityForResult(intent, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void launchSimple(Context context, String target) {
        launch(context, null, target);
    }

    /**
     * Carries the target as a single string through the intent. writeToParcel and the Parcel
     * constructor must write and read the same fields in the same order. A null target round-trips
     * as null.
     */
    public static class GotoTarget implements Parcelable {
        public String target;

        public GotoTarget(String target) {
            this.target = target;
        }

        public GotoTarget() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because the object holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.target);
        }

        public static final Creator<GotoTarget> CREATOR = new Creator<GotoTarget>() {
            @Override
            public GotoTarget createFromParcel(Parcel in) {
                return new GotoTarget(in);
            }

            @Override
            public GotoTarget[] newArray(int size) {
                return new GotoTarget[size];

            }
        };

        protected GotoTarget(Parcel in) {
            target = in.readString();
        }
    }


}
