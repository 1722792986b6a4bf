/*
 * Sends the user's invisibility choice to the server and brings the view in line with the reply.
 * toggleInvisible reads the requested state from the view and wraps it, with the current group id,
 * in a NobleInvisible request for FpnnClient. The subscriber then either flips the cached
 * invisible flag or tells the view to revert the switch.
 */
package chat.meme.inke.nobility.privacy;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;

import com.google.gson.annotations.SerializedName;
import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

class PrivacyPresenter {
  private final IPrivacyView view;

  PrivacyPresenter(IPrivacyView view) {
    this.view = view;
  }

  void toggleInvisible() {
    final boolean requested = view.isChecked();
    NobleInvisible param = new NobleInvisible(requested, RtmConnectionManager.getGroupId());
    FpnnClient.setNobleInvisible(param,
        new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
          // A transport error reverts the switch to the state it had before the tap.
          @Override public void onError(Throwable e) {
            super.onError(e);
            view.onChecked(!requested);
          }

          @Override public void onNext(ObjectReturn<CodeFpnnResponse> staticsResponseBean) {
            super.onNext(staticsResponseBean);
            // A null response or any exception in this block is swallowed, leaving the switch as
            // the user set it.
            try {
              CodeFpnnResponse response =
                  staticsResponseBean.getReturnObject(CodeFpnnResponse.class);
              boolean success = response.getRetCode() == 0;

              // On retCode 0 the cached flag is flipped between 0 and 1 (0 becomes 1, 1 becomes
              // 0). Any other code reverts the switch to !requested.
              if (success) {
                UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();
                if (userInfo != null) {
                  userInfo.setInvisible(userInfo.getInvisible() == 0 ? 1 : 0);
                }
              } else {
                view.onChecked(!requested);
              }

              // retCode 1 is also a failure: the switch has already been reverted above, and a
              // message string is shown as well.
              if (response.getRetCode() == 1) {
                view.onShowMessage(
                    BaseApplication.getContext().getString(R.string.noble_feigui));
              }
            } catch (Exception ignored) {
            }
          }
        });
  }

  private static class NobleInvisible extends SecureParams {
    @SerializedName("streamId")
    private final long streamId;
    @SerializedName("invisible")
    private final long invisible;

    /**
     * The boolean is sent as a long, 1 for invisible and 0 otherwise; the group id goes into the
     * streamId field.
     */
    private NobleInvisible(boolean invisible, long streamId) {
      this.invisible = invisible ? 1 : 0;
      this.streamId = streamId;
    }
  }
}
