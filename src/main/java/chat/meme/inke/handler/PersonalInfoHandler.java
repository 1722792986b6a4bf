/*
 * Keeps the signed-in user's profile, follow list, certification info and game-coin balance in
 * static fields, and runs follow and unfollow requests. fetchData drops a cached UserInfo that
 * belongs to another uid and starts fetchUserInfo. For non-guests it also pages through the brief
 * followed-uid list, gathering pages in FollowCache and handing them to FollowedUserHelper when
 * paging ends or fails. followByParams and unfollowUser answer at once for the user's own uid or
 * when the local followed set already matches. Otherwise they call the server and, on success,
 * adjust the cached follow count, the local followed set and the push subscription, then notify
 * the listener and post EventBus events.
 */
package chat.meme.inke.handler;

import android.content.Context;
import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.BalanceInfo;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.bean.parameter.SearchParams;
import chat.meme.inke.bean.parameter.StreamerParams;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.response.IdList;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.event.Events;
import chat.meme.inke.event.FollowChangedEvent;
import chat.meme.inke.event.MoneyChangeEvent;
import chat.meme.inke.event.TimeFlagEvent;
import chat.meme.inke.event.UserInfoEvent;
import chat.meme.inke.event.TimestampEvent;
import chat.meme.inke.im.ImReflectionUtils;
import chat.meme.inke.im.userinfo.FollowedUserHelper;
import chat.meme.inke.live.public_message.fans.LiveRoomFansManager;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.p2pchat.model.CertifyInfoResponse;
import chat.meme.inke.p2pchat.presenter.P2PCertifyPresenter;
import chat.meme.inke.pay.AccountInfo;
import chat.meme.inke.schema.SearchResultType;
import chat.meme.inke.utils.CollectionUtils;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.FollowAnimView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoHandler {

	/**
	 * Set by updateBalance only for a positive gamecoin balance, and by the account-info reply in
	 * fetchUserInfo with any value; clearState puts it back to 0.
	 */
	public static long gameCoinBalance = 0;
	/**
	 * Created lazily with a null argument by refreshFans or addFan, and kept across clearState.
	 */
	private static LiveRoomFansManager fansManager;

	/**
	 * Collects uids across the pages of one fetchFollowers run; it is emptied after each save to
	 * FollowedUserHelper.
	 */
	private static FollowCache followCache = new FollowCache();

	/**
	 * Carries the page offset between recursive fetchFollowers calls; fetchData replaces it with a
	 * new object before each run.
	 */
	private static SearchParams followSearchParams;

	/**
	 * May be a blank placeholder while fetchUserInfo is in flight; it is then replaced by whatever
	 * the reply holds, including null.
	 */
	private static UserInfo userInfo = null;

	/**
	 * Three outcomes: the user's own uid reports success with no request; a uid missing from the
	 * local followed set is treated as already unfollowed, with the same events and fan refresh as
	 * a real unfollow; any other uid goes to the server.
	 */
	public static void unfollowUser( final long uid, final FollowListener listener, final FollowAnimView followAnimView ) {
		final long loginUserUid = LoginSessionManager.getUid();

		if ( loginUserUid == uid ) {
			if ( listener != null ) {
				listener.onActionResult( followAnimView, true );
			}
			EventBus.getDefault().post( new TimeFlagEvent( uid, true ) );
			return;
		}

		if ( !FollowedUserHelper.isFollowed( uid ) ) {
			EventBus.getDefault().post( new ImReflectionUtils.TimestampHolder( uid ) );
			EventBus.getDefault().post( new TimeFlagEvent( uid, true ) );
			refreshFans( uid );
			if ( listener != null ) {
				listener.onActionResult( followAnimView, true );
			}
			return;
		}

		UserInfoParams request = new UserInfoParams( uid );
		// The request runs on the io scheduler and the callbacks on the Android main thread, so
		// the static fields below are written from the main thread.
		FpnnClient.unfollow( null, null, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), request,
				new SimpleSubscriber<Object>( null ) {
			@Override
			public void onNext( Object response ) {
				super.onNext( response );

				// The cached follow count drops by one only when a profile is cached; a null
				// userInfo is skipped.
				if ( userInfo != null ) {
					userInfo.addFollowed( -1 );
				}

				// The local set is updated before the listener runs, so a listener that checks
				// isFollowed already sees the uid as unfollowed.
				FollowedUserHelper.removeFromMyFollowed( uid );

				if ( listener != null ) {
					listener.onActionResult( followAnimView, true );
				}

				EventBus.getDefault().post( new TimeFlagEvent( uid, true ) );
				EventBus.getDefault().post( new ImReflectionUtils.TimestampHolder( uid ) );

				// 取消关注后同时取消接收直播推送
				unsubscribeStreamer2( loginUserUid, uid );

				// Marks the uid as not followed in the fans manager, the same step the no-request
				// path takes.
				refreshFans( uid );
			}

			@Override
			public void onError( Throwable e ) {
				super.onError( e );
				timber.log.Timber.e( e, "unfollow error" );


				new CustomToast( StreamingApplication.getInstance()
						, StreamingApplication.getInstance().getString( R.string.unfollow_error ) ).show();

				if ( listener != null ) {
					listener.onActionResult( followAnimView, false );
				}
				EventBus.getDefault().post( new TimeFlagEvent( uid, false ) );
			}
		} );
	}

	/**
	 * result is true after a successful request or a no-op case such as following oneself, and
	 * false only when the server call fails.
	 */
	public interface FollowListener {
		void onActionResult( FollowAnimView followAnimView, boolean result );
	}

	/**
	 * Ignored when balanceInfo or the cached profile is null. The type picks the field: "beans"
	 * sets tickets, "coins" sets the balance, and "vcurrency" sets vDiamonds and posts a
	 * MoneyChangeEvent; any other type changes no profile field but still reaches the game-coin
	 * step.
	 */
	public static void updateBalance( BalanceInfo balanceInfo ) {
		if ( userInfo == null || balanceInfo == null ) {
			return;
		}
		if ( "beans".equals( balanceInfo.type ) ) {
			userInfo.setTickets( (long) balanceInfo.getBalance() );
		} else if ( "coins".equals( balanceInfo.type ) ) {
			userInfo.setBalance( (long) balanceInfo.getBalance() );
		} else if ( "vcurrency".equals( balanceInfo.type ) ) {
			userInfo.vDiamonds = (long) balanceInfo.getBalance();
			MoneyChangeEvent event = new MoneyChangeEvent( Events.MoneyChangeType.vcurrency_changed, userInfo.getUid(), true );
			EventBus.getDefault().post( event );
		}

		BalanceInfo.Gamecoinaccount account = balanceInfo.gamecoinaccount;

		if ( account != null && account.currency.equals( "gamecoin" ) ) {
			// Only a positive balance is stored, so a reported 0 leaves gameCoinBalance at its old
			// value and posts no TimestampEvent; a balance of 50, for example, sets it to 50 and
			// posts an event carrying 50.
			if ( account.balance > 0 ) {
				gameCoinBalance = account.balance;
				if ( "coins".equals( balanceInfo.type ) ) {
					userInfo.setBalance( (long) balanceInfo.getBalance() );
				}
				TimestampEvent event = new TimestampEvent( account.balance  );
				EventBus.getDefault().post( event );
			}
		}

	}

	/**
	 * Synchronized set of uids, so a uid seen on two pages is kept once; getUids returns the
	 * backing set itself rather than a copy.
	 */
	private static class FollowCache {
		private Set<Long> followedUids = new HashSet<>();

		/**
		 * A null page is ignored.
		 */
		public synchronized void addUids( List<Long> ids ) {
			if ( ids == null ) {
				return;
			}
			followedUids.addAll( ids );
		}

		public synchronized void clear() {
			followedUids.clear();
		}

		public synchronized Set<Long> getUids() {
			return followedUids;
		}


		public synchronized int count() {
			return followedUids.size();
		}

	}

	/**
	 * Marks the target as not followed in the fans manager, creating the manager on first use.
	 */
	private static void refreshFans( long targetId ) {
		if ( fansManager == null ) {
			fansManager = new LiveRoomFansManager( null );
		}
		fansManager.updateFollowStatus( targetId, false );
	}

	/**
	 * Registers push notifications for a newly followed streamer; the reply goes to an
	 * OldResponseSubscriber that carries a trace started here.
	 */
	private static void subscribeStreamer2( final long myUid, long followUid ) {
		timber.log.Timber.d( "register notification from:%d, follow:%d", myUid, followUid );
		OldResponseSubscriber subscriber = new OldResponseSubscriber<>();
		subscriber.setRumObject( MonitorHelper.startTrace( "Java subscribeStreamer rest/users/{uid}/subs", 8 ) );
		StreamerParams request = new StreamerParams( followUid );
		// The network work runs on io and the results arrive on the main thread.
		ConfigClient.getInstance().subscribeStreamer( myUid, request )
					.observeOn( rx.android.schedulers.AndroidSchedulers.mainThread() )
					.subscribeOn( rx.schedulers.Schedulers.io() )
					.subscribe( subscriber );

	}


	/**
	 * Set by setCertifyInfo or by the fetchP2pCertify callback, read by getCertifyInfo, and
	 * cleared by clearState.
	 */
	private static CertifyInfoResponse certifyInfo = null;

	public static void setCertifyInfo( CertifyInfoResponse certifyInfoResponse ) {
		certifyInfo = certifyInfoResponse;
	}


	public PersonalInfoHandler() {
	}

	/**
	 * Resets the user-scoped state; fansManager, followSearchParams and the certify presenter are
	 * kept.
	 */
	public static void clearState() {
		gameCoinBalance = 0;
		userInfo = null;
		certifyInfo = null;
		followCache.clear();
	}

	/**
	 * Non-positive uids are ignored; otherwise the fans manager, created if needed, resets the
	 * unlock status for that streamer.
	 */
	public static void addFan( long streamUid ) {
		if ( streamUid <= 0 ) {
			return;
		}
		if ( fansManager == null ) {
			fansManager = new LiveRoomFansManager( null );
		}
		fansManager.resetUnlockStatus( streamUid );
	}

	/**
	 * Counterpart of subscribeStreamer2, called after a successful unfollow.
	 */
	private static void unsubscribeStreamer2( final long myUid, long followUid ) {
		OldResponseSubscriber subscriber = new OldResponseSubscriber<>();
		subscriber.setRumObject( MonitorHelper.startTrace( "Java unsubscribeStreamer rest/users/{uid}/subs/{streamer_uid}", 8 ) );

		ConfigClient.getInstance().unsubscribeStreamer( myUid, followUid )
					.observeOn( rx.android.schedulers.AndroidSchedulers.mainThread() )
					.subscribeOn( rx.schedulers.Schedulers.io() )
					.subscribe( subscriber );
	}

	private static P2PCertifyPresenter p2pCertifyPresenter = new P2PCertifyPresenter();

	/**
	 * Asks for the current user's certification. certifyInfo changes only when the presenter calls
	 * back, so getCertifyInfo returns the old value until then; the open-certify callback is
	 * ignored.
	 */
	public static void fetchP2pCertify() {

		if ( p2pCertifyPresenter == null ) {
			p2pCertifyPresenter = new P2PCertifyPresenter();
		}
		p2pCertifyPresenter.getCertifyInfo( LoginSessionManager.getUid(), new P2PCertifyPresenter.OnP2pCertifyListener() {
			@Override
			public void onCallCertifyResponse( CertifyInfoResponse response ) {
				certifyInfo = response;
			}

			@Override
			public void onCallOpenCertify( boolean showCertify ) {

			}
		} );
	}

	public static CertifyInfoResponse getCertifyInfo() {
		return certifyInfo;
	}

	/**
	 * If the cached profile belongs to another uid, for example 100 while uid 200 is now signed
	 * in, it is dropped, a blank placeholder is set and fetchUserInfo runs; a profile for the same
	 * uid is kept without a new request.
	 */
	public static void fetchData() {

		timber.log.Timber.e( "%s,------>  fetchData", "MEME-IM" );
		if ( userInfo != null && userInfo.getUid() != LoginSessionManager.getUid() ) {
			userInfo = null;
		}

		if ( userInfo == null ) {
			userInfo = new UserInfo();
			fetchUserInfo();
		}

		// Guests get no follow list; others restart paging from a new SearchParams limited to
		// brief results.
		if ( !LoginSessionManager.isGuest() ) {
			followSearchParams = new SearchParams( LoginSessionManager.getUid() );
			followSearchParams.setReturnType( SearchResultType.TYPE_BRIEF );
			fetchFollowers();
		}

	}


	/**
	 * 只获取brief类型的follower
	 */
	public static void fetchFollowers() {
		// Requests one page at the current offset; onNext adds it to followCache and then either
		// recurses for the next page or saves the whole set.
		timber.log.Timber.d( " 开始获取follower" );
		if ( followSearchParams == null ) {
			followSearchParams = new SearchParams( LoginSessionManager.getUid() );
			followSearchParams.setReturnType( SearchResultType.TYPE_BRIEF );
		}

		// The request runs on a new thread, and the observe scheduler is passed as null.
		FpnnClient.getFollowBriefList( null, null, rx.schedulers.Schedulers.newThread(),
				null, followSearchParams, new SimpleSubscriber<ObjectReturn<IdList>>( null ) {
			@Override
			public void onNext( ObjectReturn<IdList> response ) {
				super.onNext( response );

				IdList followedUids = response.getReturnObject( IdList.class );

				// 用户没有follow，或服务器有bug，出现了异常情况
				if ( followedUids == null || CollectionUtils.isListEmpty( followedUids.getUids() ) ) {
					// An empty page ends paging. When the total is an exact multiple of 300, say
					// 600 uids, the third request returns nothing and this branch saves the 600
					// gathered so far; this path posts no FollowChangedEvent.
					if ( followCache != null && followCache.count() > 0 ) {
						FollowedUserHelper.saveMyFollowedUsers( followCache.getUids() );
						followCache.clear();
					}
					return;
				}

				followCache.addUids( followedUids.getUids() );

				// a full page of 300 means there may be another page
				if ( followedUids.getUids().size() == 300 ) {
					// With 650 follows, offsets 0 and 300 each return 300 uids and recurse, offset
					// 600 returns 50, and the else branch saves all 650 at once.
					followSearchParams.setOffset( followSearchParams.getOffset() + 300 );
					fetchFollowers();
				} else {

					// Saves the full set, logs its size as a success and clears the cache for the
					// next run.
					if ( followCache != null && followCache.count() > 0 ) {
						FollowedUserHelper.saveMyFollowedUsers( followCache.getUids() );

						LogBuilder builder = LogBuilder.create( "FollowData" );
						builder.putTag( "favorsSize", followCache.count() );
						builder.putTag( "FollowResult", "success" );
						builder.send();

						followCache.clear();
					}

				}

				// Posted after every non-empty page, including pages that trigger another request.
				EventBus.getDefault().post( new FollowChangedEvent() );

				timber.log.Timber.d( "获取follower Size: %d -> %s"
						, followCache.count(), followCache.followedUids.toString() );
			}

			@Override
			public void onError( Throwable e ) {
				// Pages gathered before the failure are still saved, so a partial list reaches
				// FollowedUserHelper; the log records that partial size, or 0 if there is none.
				super.onError( e );
				int followSize = 0;
				if ( followCache != null && followCache.count() > 0 ) {
					followSize = followCache.count();
					FollowedUserHelper.saveMyFollowedUsers( followCache.getUids() );
					followCache.clear();
				}
				LogBuilder builder = LogBuilder.create( "FollowData" );
				builder.putTag( "favorsSize", followSize );
				builder.putTag( "FollowResult", "error" );
				builder.putDetail( "error", e.getLocalizedMessage() );
				builder.send();
				timber.log.Timber.d( e, "" );
			}
		} );
	}

	/**
	 * Makes no network call: it posts FollowChangedEvent only when a non-empty followed list is
	 * already stored for this context.
	 */
	public static void checkPendingFollowData( Context ct ) {
		List<Long> uids = FollowedUserHelper.getMyFollowedUids( ct );
		if ( uids != null && uids.size() > 0 ) {
			EventBus.getDefault().post( new FollowChangedEvent() );
		}
	}

	/**
	 * Starts two independent requests: the profile through FpnnClient and, only when a session
	 * token is stored, the account info that sets gameCoinBalance.
	 */
	public static void fetchUserInfo() {
		UserInfoParams request = new UserInfoParams( LoginSessionManager.getUid() );
		FpnnClient.getUserInfo( null, null,
				rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), request, new SimpleSubscriber<ObjectReturn<UserInfo>>( null ) {
			@Override
			public void onNext( ObjectReturn<UserInfo> response ) {
				super.onNext( response );

				// The field is assigned before the check, so a null reply or uid 0 replaces the
				// placeholder, and no settings update or events follow.
				userInfo = response.getReturnObject( UserInfo.class );
				if ( userInfo == null || userInfo.getUid() == 0 ) {
					return;
				}

				AnalyticsTracker.setUserProperties();

				// Persists the login info, then posts the new profile and a balance-change event
				// for its uid.
				SettingsHandler.updateLoginInfo( userInfo );
				EventBus.getDefault().post( new UserInfoEvent( userInfo ) );
				MoneyChangeEvent event = new MoneyChangeEvent( Events.MoneyChangeType.blance_changed, userInfo.getUid(), false );
				EventBus.getDefault().post( event );


			}
		} );

		LoginResponse loginResponse = SettingsHandler.loadLoginResponse();
		if ( loginResponse != null && !TextUtils.isEmpty( loginResponse.getSessionToken() ) ) {
			ConfigClient.getInstance().getAccountInfo().subscribeOn( rx.schedulers.Schedulers.io() ).observeOn( rx.android.schedulers.AndroidSchedulers.mainThread() ).subscribe( new ResponseSubscriber<AccountInfo>( "getAccountInfo" ) {

				@Override
				public void onResponseSucceed( AccountInfo response ) {
					super.onResponseSucceed( response );
					if ( response != null ) {
						// Unlike updateBalance, any value here, including 0, overwrites
						// gameCoinBalance.
						gameCoinBalance = response.getGameCoin();
					}

				}

				@Override
				public void onResponseFailed( int errorCode, String errorMessage ) {
					super.onResponseFailed( errorCode, errorMessage );

				}
			} );
		}
	}

	/**
	 * Wraps the uid in FollowParams and applies followByParams' rules.
	 */
	public static void followUser( final long uid, final FollowListener listener, String source, final FollowAnimView followAnimView ) {
		followByParams( new FollowParams( uid ), listener, source, followAnimView );
	}

	/**
	 * No source means no analytics event, and the listener receives a null anim view.
	 */
	public static void followByParams( FollowParams request, FollowListener listener ) {
		followByParams( request, listener, "", null );
	}

	/**
	 * Mirror of unfollowUser: the user's own uid and an already-followed uid report success
	 * without a request, and the latter also posts IdHolder and TimeFlagEvent as a real follow
	 * does.
	 */
	public static void followByParams( final FollowParams request, final FollowListener callback, final String source, final FollowAnimView followAnimView ) {

		final long loginUid = LoginSessionManager.getUid();
		final long uid = request.getUid();
		if ( loginUid == uid ) {
			timber.log.Timber.w( "请勿follow自己!" );
			if ( callback != null ) {
				callback.onActionResult( followAnimView, true );
			}
			EventBus.getDefault().post( new TimeFlagEvent( uid, true ) );
			return;
		}

		if ( FollowedUserHelper.isFollowed( uid ) ) {
			if ( callback != null ) {
				callback.onActionResult( followAnimView, true );
			}
			EventBus.getDefault().post( new ImReflectionUtils.IdHolder( uid ) );
			EventBus.getDefault().post( new TimeFlagEvent( uid, true ) );
			return;
		}

		FpnnClient.follow( null, null, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), request, new SimpleSubscriber<Object>( null ) {
			@Override
			public void onNext( Object response ) {
				super.onNext( response );

				if ( userInfo != null ) {
					userInfo.addFollowed( 1 );
				}

				// Stored locally before the callback, so isFollowed returns true by the time the
				// listener runs.
				FollowedUserHelper.saveMyFollowed( uid );

				long mLiveId = RtmConnectionManager.getGroupId();
				// The analytics event is sent only when a source is given, together with the
				// current group id.
				if ( !TextUtils.isEmpty( source ) ) {
					AnalyticsTracker.traceEventDetailed( "user_follow"
							, uid, mLiveId, "", "", 0, source );
				}

				if ( callback != null ) {
					callback.onActionResult( followAnimView, true );
				}
				EventBus.getDefault().post( new ImReflectionUtils.IdHolder( uid ) );
				EventBus.getDefault().post( new TimeFlagEvent( uid, true ) );

				// After a follow, the user is also registered for the streamer's push
				// notifications.
				subscribeStreamer2( loginUid, uid );
			}

			@Override
			public void onError( Throwable e ) {
				// A failed follow changes no local state; it shows a toast and reports false.
				super.onError( e );
				new CustomToast( StreamingApplication.getInstance()
						, StreamingApplication.getInstance().getString( R.string.follow_error ) ).show();

				if ( callback != null ) {
					callback.onActionResult( followAnimView, false );
				}
				EventBus.getDefault().post( new TimeFlagEvent( uid, false ) );
			}
		} );
	}

	/**
	 * Returns the field as it is, with no fetch, so the result may be null or a blank placeholder.
	 */
	public static UserInfo getCachedUserInfo() {
		return userInfo;
	}

	public static UserInfo getUserInfo() {
		return getUserInfo( false );
	}

	/**
	 * A missing profile is replaced by a blank placeholder that is returned at once while
	 * fetchUserInfo runs. refresh starts a fetch but still returns the current object; the reply
	 * is assigned to the field, so callers must read it again to see the new data.
	 */
	public static UserInfo getUserInfo( boolean refresh ) {
		if ( userInfo == null ) {
			userInfo = new UserInfo();
			fetchUserInfo();
			return userInfo;
		}
		if ( refresh ) {
			fetchUserInfo();
		}
		return userInfo;
	}

	/**
	 * Uses the profile's country when it is set, otherwise the locale's country code; calling it
	 * may start a profile fetch.
	 */
	public static String getCountry() {
		UserLiteInfo userInfo = getUserInfo();
		return ( userInfo != null && !TextUtils.isEmpty( userInfo.country ) ) ? userInfo.country : LocaleUtils.getCountryCode();
	}

	/**
	 * Consults the stored followed set through FollowedUserHelper, not followCache.
	 */
	public static boolean isFollowed( long uid ) {
		return FollowedUserHelper.isFollowed( uid );
	}
}
