/*
 * Holds deep-link state in static fields: a target uid, a referrer and a pending splash link. It
 * pulls a profile id out of "/p/" links and recognizes Facebook share intents and memelive splash
 * intents. notifyStreamLive looks up the target uid and opens its stream when it is live.
 */
package chat.meme.inke.link2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;

public class DeepLinkHelper {
	/**
	 * A non-positive value means there is no target, and notifyStreamLive then does nothing.
	 */
	private static long targetUid;

	private static String referrer;

	/**
	 * A "memelive://splash?<schema>" link the splash was opened with; MainActivity opens its
	 * schema once and clears it.
	 */
	private static String splashLink;

	/**
	 * Leaves splashLink alone; referrer becomes an empty string, not null.
	 */
	public static void clearState() {
		targetUid = 0;
		referrer = "";
	}

	public static long getTargetUid() {
		return targetUid;
	}

	public static String getReferrer() {
		return referrer;
	}

	/**
	 * Takes the text after "/p/" up to the first "/" or "?", whichever comes first; for
	 * "x/p/123/live?r=1" that is "123", giving 123. Empty input, a "/p/" that is absent or only at
	 * index 0, or a non-numeric id all yield 0, since any exception is caught.
	 */
	public static long parseProfileId( String link ) {
		if ( TextUtils.isEmpty( link ) ) {
			return 0;
		}

		try {
			int profilePrefixPosition = link.indexOf( "/p/" );
			String streamerIdStr = "";
			if ( profilePrefixPosition > 0 ) {
				String tmp = link.substring( profilePrefixPosition + 3 );

				int slashPosition = tmp.indexOf( "/" );
				int questionMarkPosition = tmp.indexOf( "?" );
				// without a query part the id runs to the end
				if ( questionMarkPosition < 0 ) {
					questionMarkPosition = tmp.length();
				}
				// A slash after the "?" lies in the query, so the id stops at "?": "x/p/77?u=a/b"
				// gives 77.
				if ( slashPosition < 0 || slashPosition > questionMarkPosition ) {
					streamerIdStr = tmp.substring( 0, questionMarkPosition );
				} else {
					streamerIdStr = tmp.substring( 0, slashPosition );
				}

			}

			if ( TextUtils.isEmpty( streamerIdStr ) ) return 0;

			return Long.parseLong( streamerIdStr );
		} catch ( Exception e ) {
			return 0;
		}
	}

	/**
	 * True only when the action contains "com.facebook.application" and the data string contains
	 * "/p/".
	 */
	public static boolean isFacebookShare( Intent intent ) {
		if ( intent == null ) {
			return false;
		}

		if ( TextUtils.isEmpty( intent.getAction() )
				|| !intent.getAction().contains( "com.facebook.application" ) ) {
			return false;
		}

		if ( TextUtils.isEmpty( intent.getDataString() )
				|| !intent.getDataString().contains( "/p/" ) ) {
			return false;
		}

		return true;
	}

	public static boolean isSplashIntent( Intent intent ) {
		if ( intent == null ) {
			return false;
		}

		if ( TextUtils.isEmpty( intent.getAction() )
				|| !Intent.ACTION_VIEW.equals( intent.getAction() ) ) {
			return false;
		}

		if ( TextUtils.isEmpty( intent.getDataString() )
				|| !intent.getDataString().startsWith( "memelive://splash?" ) ) {
			return false;
		}

		return true;
	}



	/**
	 * Does nothing without a positive target uid. The lookup is bound to the ON_STOP lifecycle
	 * event; when the reply shows a positive stream id, the stream is started for the target with
	 * the fixed arguments shown.
	 */
	public static void notifyStreamLive( final Context context ) {
		if ( targetUid <= 0 ) {
			return;
		}

		UserInfoParams request = new UserInfoParams( targetUid );
		FpnnClient.getUserLiteInfo( null
                , BaseActivity.LifeCycleEvent.ON_STOP , rx.schedulers.Schedulers.io() , null , request
                , new SimpleSubscriber<ObjectReturn<UserLiteInfo>>( context ) {
			@Override
			public void onNext( ObjectReturn<UserLiteInfo> response ) {
				super.onNext( response );
				UserLiteInfo value = response.getReturnObject( UserLiteInfo.class );
				if ( value == null ) {
					return;
				}

				// the target is streaming right now
				if ( value.getStreamId() > 0 ) {
					StreamServiceHelper.startStream( context, targetUid
                            , 1003, 0 );
				}
			}
		} );
	}

    /**
     * Only stores the link; getSplashLink reads it and clearSplashLink resets it to null.
     */
    public static void handleLink( String link ) {
        splashLink = link;
    }

    public static String getSplashLink() {
        return splashLink;
    }

    public static void clearSplashLink() {
        splashLink = null;
    }

    public static void setTargetUid( long targetUid ) {
        DeepLinkHelper.targetUid = targetUid;
    }

    public static void setReferrer( String referrer ) {
        DeepLinkHelper.referrer = referrer;
    }
}
