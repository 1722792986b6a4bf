/*
 * Bottom-anchored dialog that lists membership plans and buys one. setup picks svip or vip mode
 * and either shows the given plans or fetches them. Tapping a row opens an SVipExpireDialog in
 * purchase mode; its confirm button sends the user to the main screen when the balance is short,
 * or otherwise shows a progress dialog and posts the buy request. A successful buy refreshes user
 * info, and the resulting UserInfoEvent opens the detail screen for a member role and closes this
 * dialog. dismiss releases the EventBus registration and both requests.
 */
package chat.meme.inke.svip.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.event.UserInfoEvent;
import chat.meme.inke.gift.GiftRequestDispatcher;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.svip.SVipDetailActivity;
import chat.meme.inke.svip.VipUtils;
import chat.meme.inke.svip.bean.SVipBuyReq;
import chat.meme.inke.svip.bean.VipInfoResp;
import chat.meme.inke.svip.services.OnBuySVipListener;
import chat.meme.inke.svip.services.SVipOpenListener;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.SpanBuilder;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class SVipShopListDialog extends Dialog
{
    /**
     * Kept so that dismiss can unsubscribe both pending requests.
     */
    private Subscription listSubscription;
    private Subscription buySubscription;
    private ProgressDialog progressDialog;
    /**
     * The last plans shown, coming either from setup or from the fetched response.
     */
    private List<VipInfoResp.VipInfo> vipInfos;
    private Context context;
    private VipAdapter adapter;
    /**
     * Notified only from onUserInfoUpdated, after a vip or svip role is seen.
     */
    private OnBuySVipListener buyListener;

    @BindView(R.id.vip_shop_list)
    RecyclerView shopList;

    @BindView(R.id.vip_shop_title)
    TextView shopTitleView;

    /**
     * svipMode chooses the row layout, the text builder, the title and which response list is
     * used; rows read it when created, so setup must set it before items arrive.
     */
    private boolean svipMode = false;
    /**
     * Sent as 1 or 0 in the buy request.
     */
    private boolean byChannel = false;

    public SVipShopListDialog(Context context, int themeResId)
    {
        super(context, themeResId);
        this.context = context;
        // initView runs in the constructor, so the bound views and the adapter exist before setup
        // is called.
        initView();
    }

    class VipViewHolder extends RecyclerView.ViewHolder
    {
        TextView timeView;
        TextView recommendView;
        TextView priceView;
        TextView returnView;
        View rootView;

        public VipViewHolder(View itemView)
        {

            super(itemView);
            this.rootView = itemView;

            timeView = itemView.findViewById(R.id.vip_time);
            returnView = itemView.findViewById(R.id.vip_return_value_tv);
            recommendView = itemView.findViewById(R.id.vip_recommend_tv);
            priceView = itemView.findViewById(R.id.vip_sell_price);
        }

        /**
         * Builds "<return text> <price minus return>", with the second part in a color_ffb722
         * span. Example: price 1000 and returnValue 300 format 300 and 700. Any exception is
         * printed and yields an empty string.
         */
        private CharSequence buildReturnText(VipInfoResp.VipInfo vipInfo)
        {
            if (vipInfo == null || context == null)
            {
                return "";
            }
            try
            {
                SpanBuilder spanBuilder = new SpanBuilder();

                String returnText = context.getResources().getString(R.string.chat_prompt_svippay3, CommonUtils.formatInt(vipInfo.getReturnValue()));

                String equValue = context.getResources().getString(R.string.chat_prompt_svippay4_bb, CommonUtils.formatInt(vipInfo.getPrice() - vipInfo.getReturnValue()));

                spanBuilder.appendString(returnText);
                spanBuilder.appendString(" ");

                spanBuilder.openSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ffb722)));
                spanBuilder.appendString(equValue);
                spanBuilder.closeSpan();

                return spanBuilder.build();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            return "";
        }

        /**
         * Svip row text: the formatted price, a space, then the mouths count in a color_a0a0a0
         * span.
         */
        private CharSequence buildSvipText(VipInfoResp.VipInfo vipInfo)
        {
            if (vipInfo == null || context == null)
            {
                return "";
            }
            try
            {
                SpanBuilder spanBuilder = new SpanBuilder();

                String priceStr = context.getResources().getString(R.string.chat_prompt_svippay4_bb, CommonUtils.formatInt(vipInfo.getPrice()));

                String mouthStr = context.getResources().getString(R.string.chat_prompt_svippay21, "" + vipInfo.getMouths());

                spanBuilder.appendString(priceStr);
                spanBuilder.appendString(" ");

                spanBuilder.openSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_a0a0a0)));
                spanBuilder.appendString(mouthStr);
                spanBuilder.closeSpan();

                return spanBuilder.build();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            return "";
        }

        /**
         * Vip row text puts mouths first, then the price inside a color_caac73 span that also
         * covers the separating space.
         */
        private CharSequence buildVipText(VipInfoResp.VipInfo vipInfo)
        {
            if (vipInfo == null || context == null)
            {
                return "";
            }
            try
            {
                SpanBuilder spanBuilder = new SpanBuilder();

                String mouthStr = context.getResources().getString(R.string.chat_prompt_svippay9, CommonUtils.formatInt(vipInfo.getMouths()));

                String priceStr = context.getResources().getString(R.string.chat_prompt_svippay4_bb, CommonUtils.formatInt(vipInfo.getPrice()));

                spanBuilder.appendString(mouthStr);

                spanBuilder.openSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_caac73)));
                spanBuilder.appendString(" ");
                spanBuilder.appendString(priceStr);
                spanBuilder.closeSpan();

                return spanBuilder.build();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            return "";
        }

        /**
         * The mode decides both the text builder and whether returnView is filled; price and the
         * recommend badge are set the same way in both modes.
         */
        void bind(VipInfoResp.VipInfo vipInfo)
        {
            if (svipMode)
            {
                timeView.setText(buildSvipText(vipInfo));

                if (returnView != null)
                {
                    returnView.setText(buildReturnText(vipInfo));
                }
            }
            else
            {
                timeView.setText(buildVipText(vipInfo));
            }

            priceView.setText(CommonUtils.formatInt(vipInfo.getPrice()));

            if (vipInfo.isRecommend())
            {
                recommendView.setVisibility(View.VISIBLE);
            }
            else
            {
                recommendView.setVisibility(View.GONE);
            }
        }
    }

    class VipAdapter extends RecyclerView.Adapter<VipViewHolder>
    {
        List<VipInfoResp.VipInfo> items = new ArrayList<>();
        View.OnClickListener clickListener;

        @Override
        public void onBindViewHolder(VipViewHolder holder, int position)
        {
            VipInfoResp.VipInfo vipInfo = items.get(position);
            holder.bind(vipInfo);

            // The tag carries the plan to the shared click listener, which reads it back to get
            // the id and price.
            holder.rootView.setTag(vipInfo);
            holder.rootView.setOnClickListener(clickListener);
        }

        @Override
        public VipViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Inflates item_svip_shop or item_vip_shop depending on svipMode; viewType is ignored,
            // so all rows share one layout.
            return new VipViewHolder(LayoutInflater.from(getContext()).inflate(svipMode ? R.layout.item_svip_shop : R.layout.item_vip_shop, parent, false));
        }

        /**
         * A null list is ignored and the current rows stay; otherwise the items are replaced, not
         * appended, and the whole list redraws.
         */
        void setItems(List<VipInfoResp.VipInfo> vipInfoList)
        {
            if (vipInfoList == null)
            {
                return;
            }
            this.items.clear();
            this.items.addAll(vipInfoList);

            notifyDataSetChanged();
        }

        public void setClickListener(View.OnClickListener clickListener)
        {
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount()
        {
            return items.size();
        }
    }

    /**
     * Opens the purchase confirmation for a plan, and the confirm callback captures the id and
     * price. The analytics event is sent even if showing the dialog throws, for example when
     * context is not an Activity and the cast fails.
     */
    private void showBuyDialog(int id, int price)
    {
        try
        {
            SVipExpireDialog expireDialog = new SVipExpireDialog(getContext(), R.style.Theme_Dialog);
            expireDialog.setOpenListener(new SVipOpenListener()
            {
                @Override
                public void openVip()
                {
                    // Example: balance 500 and price 800 go to the main screen without buying,
                    // while balance 800 buys.
                    if (hasInsufficientBalance(price))
                    {
                        CommonUtils.startMainActivity(context);
                    }
                    else
                    {
                        // The progress dialog is dismissed in either buy callback.
                        progressDialog.show();
                        buyVip(id);
                    }
                }
            });

            expireDialog.showExpire((Activity) context, true);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        AnalyticsTracker.traceEventDetailed("vip_level_button", 0L, 0L, svipMode ? "svip" : "vip", PersonalInfoHandler.getUserInfo().region, id, "");
    }

    private void buyVip(int id)
    {
        SVipBuyReq params = new SVipBuyReq(id, byChannel ? 1 : 0);

        // Stored so that dismiss can cancel a purchase still in flight; a later buy overwrites it.
        buySubscription = GiftRequestDispatcher.getInstance().buyVip2(params, new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null)
        {
            @Override
            public void onNext(ObjectReturn<CodeFpnnResponse> response)
            {
                super.onNext(response);
                if (progressDialog != null)
                {
                    progressDialog.dismiss();
                }

                // Only code 0 counts as success; the refresh it starts leads to a UserInfoEvent,
                // which onUserInfoUpdated handles.
                CodeFpnnResponse resp = response.getReturnObject(CodeFpnnResponse.class);
                if (resp != null && resp.code == 0)
                {
                    PersonalInfoHandler.fetchUserInfo();
                }
            }

            @Override
            public void onError(Throwable error)
            {
                super.onError(error);
                if (progressDialog != null)
                {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * A balance equal to the price is enough: balance 800 and price 800 return false.
     */
    private boolean hasInsufficientBalance(int price)
    {
        return !(PersonalInfoHandler.getUserInfo().getBalance() >= price);
    }


    /**
     * Sets the width to the screen's short side and a fixed 299dp height, anchors the dialog to
     * the bottom, and dims the background to 0.6.
     */
    private void setupWindow()
    {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.6f;
        params.width = DisplayUtils.getScreenShortSide();
        params.height = DisplayUtils.dpToPxDefault(299f);
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    /**
     * Fetches plans when setup received none. A null response object leaves the list as it is, and
     * errors are only passed to the base subscriber.
     */
    private void loadVipList()
    {
        // Overwrites any earlier handle, so dismiss cancels only the latest fetch.
        listSubscription = GiftRequestDispatcher.getInstance().getVipList2(new SecureParams(), new SimpleSubscriber<ObjectReturn<VipInfoResp>>(null)
        {
            @Override
            public void onNext(ObjectReturn<VipInfoResp> response)
            {
                super.onNext(response);
                final VipInfoResp vipInfoResp = response.getReturnObject(VipInfoResp.class);
                if (vipInfoResp == null)
                {
                    return;
                }

                // svipMode is read when the response arrives, so the list matches the mode that
                // setup set.
                if (svipMode)
                {
                    vipInfos = vipInfoResp.getSvipList();
                }
                else
                {
                    vipInfos = vipInfoResp.getVipList();
                }

                adapter.setItems(vipInfos);
            }

            @Override
            public void onError(Throwable error)
            {
                super.onError(error);
            }
        });
    }

    private void initView()
    {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_svip_shop, null);
        setContentView(view);
        // Binding must come before initRecycler, which uses shopList.
        ButterKnife.bind(this, view);

        setupWindow();
        setCanceledOnTouchOutside(true);

        // Created once here and reused for every buy during this dialog's life.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(context.getResources().getString(R.string.cast_loading));
        progressDialog.setCancelable(true);

        initRecycler();

        try
        {
            // Checked first because EventBus throws when a subscriber is registered twice.
            if (!EventBus.getDefault().isRegistered(this))
            {
                EventBus.getDefault().register(this);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void initRecycler()
    {
        adapter = new VipAdapter();
        adapter.setClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Rows get a tag in onBindViewHolder; this check covers any view without one.
                if (v.getTag() == null)
                {
                    return;
                }

                VipInfoResp.VipInfo info = (VipInfoResp.VipInfo) v.getTag();
                showBuyDialog(info.getId(), info.getPrice());
            }
        });

        shopList.setLayoutManager(new LinearLayoutManager(getContext()));
        shopList.setAdapter(adapter);
    }

    @Override
    public void dismiss()
    {
        // Cleanup errors are caught so that the finally block always dismisses the window.
        try
        {
            // Unregistering here stops late user-info events from reaching a closed dialog.
            if (EventBus.getDefault().isRegistered(this))
            {
                EventBus.getDefault().unregister(this);
            }

            if (listSubscription != null)
            {
                listSubscription.unsubscribe();
            }

            if (buySubscription != null)
            {
                buySubscription.unsubscribe();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            super.dismiss();
        }
    }


    /**
     * Runs on the main thread for every UserInfoEvent, not only ones caused by this dialog's
     * purchase. The dialog closes either way, and only a vip or svip role also notifies the
     * listener and opens the detail screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdated(UserInfoEvent event)
    {
        if (context == null)
        {
            return;
        }

        try
        {
            if (VipUtils.isVip(PersonalInfoHandler.getUserInfo().getUserRole()) ||
                    VipUtils.isSvip(PersonalInfoHandler.getUserInfo().getUserRole()))
            {
                if (buyListener != null)
                {
                    buyListener.onSuccess();
                }
                // Uses the context passed to the constructor; the detail screen opens before this
                // dialog dismisses.
                SVipDetailActivity.start(context);
            }
            dismiss();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }


    }

    /**
     * Must be called after construction to fill the list. A non-null list is shown directly with
     * no request, while null triggers loadVipList. The title string follows the svip flag.
     */
    public void setup(List<VipInfoResp.VipInfo> vipInfos, OnBuySVipListener listener, boolean svip, boolean _byChannel)
    {
        this.vipInfos = vipInfos;
        svipMode = svip;
        byChannel = _byChannel;
        this.buyListener = listener;
        if (vipInfos != null)
        {
            adapter.setItems(vipInfos);
        }
        else
        {
            loadVipList();
        }

        shopTitleView.setText(svip ? R.string.chat_prompt_svippay1 : R.string.chat_prompt_pay1);
    }

}
