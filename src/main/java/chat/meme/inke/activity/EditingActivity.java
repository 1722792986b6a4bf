/*
 * Screen where the signed-in user edits their own profile. Text fields (nickname, hometown,
 * profession) go through a shared input dialog. Relationship and gender use single-choice lists,
 * birthday a date picker, and the signature a separate activity. Each change is sent as an
 * UpdateUserParams through FpnnClient. A horizontal photo strip mirrors the ProfilePicManager
 * singleton and, while the manager is not full, shows an "add" placeholder at position 0, so
 * adapter positions run one ahead of manager indexes. Upload progress returns through
 * uploadFinishListener, and EventBus events refresh the user info and the portrait.
 */
package chat.meme.inke.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.alert.AlertItem;
import chat.meme.infrastructure.ui.alert.AlertListAdapter;
import chat.meme.inke.adapter.CustomItemTouchHelperCallback;
import chat.meme.inke.bean.parameter.UpdateUserParams;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.event.TextFlagEvent;
import chat.meme.inke.event.UserInfoEvent;
import chat.meme.inke.event.UriHolder;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImagePicker;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.manager.SensiWordManager;
import chat.meme.inke.moments.ImageSliderActivity;
import chat.meme.inke.moments.photo.PhotoChooserBuilder;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.profile.ImageInfo2;
import chat.meme.inke.profile.ProfilePicManager;
import chat.meme.inke.schema.Gender;
import chat.meme.inke.schema.Relationship;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.PortraitPicker;
import chat.meme.inke.view.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditingActivity extends BaseActivity implements PortraitPicker.CropCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.user_portrait)
    MeMeDraweeView portraitView;
    @BindView(R.id.user_gender)
    ImageView genderView;
    @BindView(R.id.user_age)
    TextView userAge;
    @BindView(R.id.user_gender_text)
    TextView genderViewText;
    @BindView(R.id.nick_name_title)
    TextView nicknameTitle;
    @BindView(R.id.user_nickname)
    TextView nickname;
    @BindView(R.id.user_relationship)
    TextView relationship;
    @BindView(R.id.user_id)
    TextView userId;
    @BindView(R.id.user_signature)
    TextView userSignature;
    @BindView(R.id.user_hometown)
    TextView hometown;
    @BindView(R.id.user_profession)
    TextView profession;
    @BindView(R.id.choose_pic)
    RecyclerView picListView;
    @BindColor(R.color.cyan)
    int cyan;

    /**
     * Created in initPicList; the upload callbacks and uploadPic check it for null, because the
     * manager may report before or after the strip exists.
     */
    private PicAdapter picAdapter;
    /**
     * Snapshot read from PersonalInfoHandler in onCreate and replaced whenever a UserInfoEvent
     * carries a non-null user, so refreshUserInfo and the dialogs always read the latest copy
     * received.
     */
    private UserInfo userInfo;
    private PortraitPicker portraitPicker; // 处理头像的选择上传等
    private ImagePicker imagePicker; // 添加用户图片
    private DatePickerDialog datePickerDialog;
    /**
     * Bridges ProfilePicManager upload progress into uploadPic with a numeric flag: 1 while
     * uploading, 2 on error, 3 on finish. PicViewHolder.bind shows 1 as uploading with a progress
     * bar, 2 as failed with a retry icon, and any other value as a plain photo. Only onFinish
     * passes a real url and path; the other two pass empty strings.
     */
    ProfilePicManager.IUploadFinishListener uploadFinishListener = new ProfilePicManager.IUploadFinishListener() {


        @Override
        public void onUploading(int position) {
            uploadPic(position, "", "", 1);
        }

        @Override
        public void onError(int position) {
            uploadPic(position, "", "", 2);

        }

        @Override
        public void onFinish(int position, String path, String url) {
            uploadPic(position, url, path, 3);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background drawable, leaving the layout's own background to cover the
        // screen.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_editting);
        // Views must be bound before setupToolbar and initPicList touch toolbar and picListView;
        // otherwise those fields are still null.
        ButterKnife.bind(this);
        setupToolbar(toolbar, getString(R.string.edit_profile));
        // Only the cached user is read here; the fields are filled in onStart through
        // refreshUserInfo, which runs after onCreate.
        userInfo = PersonalInfoHandler.getUserInfo();
        portraitPicker = new PortraitPicker(this, getString(R.string.portrait_select));

        // Also registers uploadFinishListener with the manager, so upload callbacks can only reach
        // uploadPic once this call has run.
        initPicList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Builds a title-less dialog with an EditText, a live "count/max" counter and an underline
     * that changes color. The field's length filter depends on editType, and OK sends the trimmed
     * text to updateUserInfo. Both buttons share one listener and are told apart by view id.
     */
    private void showEditDialog(EDIT_TYPE editType) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_profile);
        // Default limit used by profession, and by nickname when the remote switch is off.
        int maxLength = getResources().getInteger(R.integer.default_max_length);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        final EditText etContent = (EditText) dialog.findViewById(R.id.edit_name);
        final TextView nicknameLenght = (TextView) dialog.findViewById(R.id.nickname_lenght);
        final View lineView = dialog.findViewById(R.id._line);
        String titleText = "";
        String contentText = "";

        // Picks the title, the current value and the limit per type. Only nickname, hometown and
        // profession are handled; any other type leaves the field unfiltered with an empty title
        // and content.
        switch (editType) {
            case TYPE_HOMETOWN:
                titleText = getString(R.string.hometown);
                // Hometown has a fixed limit of 12, which the counter also shows.
                maxLength = 12;
                etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                contentText = userInfo.getHometown();
                break;
            case TYPE_NICKNAME:
                // When the "NickLength" switch in ControlConfigManager is open, nickname uses its
                // own resource limit instead of the default one.
                if (ControlConfigManager.getInstance().isOpen("NickLength")) {
                    maxLength = getResources().getInteger(R.integer.nickname_max_length);
                }
                titleText = getString(R.string.nickname);
                contentText = userInfo.getNickName();
                etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                break;
            case TYPE_PROFESSION:
                titleText = getString(R.string.profession);
                contentText = userInfo.getProfession();
                etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                break;
        }
        // Copy of the final limit so the anonymous TextWatcher can capture it; maxLength itself is
        // reassigned above and cannot be captured.
        int finalMaxLength2 = maxLength;
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Three bands for the counter. Empty shows 0/max with the faint underline. Shorter
                // than the limit shows the real count. At or above the limit it shows max/max in
                // the accent color. For example, with a limit of 12, typing 5 characters shows
                // "5/12", and typing 12 shows "12/12".
                if (s.length() <= 0) {
                    nicknameLenght.setText("0/" + finalMaxLength2);
                    lineView.setBackgroundColor(getResources().getColor(R.color.new_text_lowest_color));
                } else if (s.length() < finalMaxLength2) {
                    nicknameLenght.setText(s.length() + "/" + finalMaxLength2);
                    nicknameLenght.setTextColor(getResources().getColor(R.color.new_text_embellishment_color));
                        lineView.setBackgroundColor(getResources().getColor(R.color.new_main_embellishment_color));

                } else if (s.length() >= finalMaxLength2) {
                    nicknameLenght.setText(finalMaxLength2 + "/" + finalMaxLength2);
                    nicknameLenght.setTextColor(getResources().getColor(R.color.new_main_embellishment_color));

                    lineView.setBackgroundColor(getResources().getColor(R.color.new_main_embellishment_color));
                }

            }
        });
        // setText on a non-empty value fires the watcher registered above, which fills in the
        // counter. When the value is empty setText is skipped, so the counter and underline are
        // set by hand here.
        if (TextUtils.isEmpty(contentText)) {
            lineView.setBackgroundColor(getResources().getColor(R.color.new_text_lowest_color));
            nicknameLenght.setText("0/" + maxLength);
        } else {
            etContent.setText(contentText);
        }
        title.setText(titleText);
        final EDIT_TYPE finalEditType = editType;
        // Shared by OK (button1) and Cancel (button2).
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int id = v.getId();

                // The dialog closes before validation, so an empty or rejected nickname closes it
                // without saving.
                dialog.dismiss();
                if (android.R.id.button2 == id) {
                    return;
                }

                // Trimmed before use, so a value of spaces only becomes empty. Only the nickname
                // case refuses empty input; profession and hometown can be cleared this way.
                final String content = etContent.getText().toString().trim();

                UpdateUserParams params = new UpdateUserParams();
                switch (editType) {

                    case TYPE_NICKNAME:
                        // A blank nickname is dropped without a message.
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }

                        // Nicknames containing a word from SensiWordManager's list are refused
                        // with a toast, and no request is sent.
                        if (SensiWordManager.getInstance().containsSensiWord(content)) {
                            Toast.makeText(EditingActivity.this, R.string.bad_nick, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        params.setNickname(content);
                        break;
                    case TYPE_PROFESSION:
                        params.setProfession(content);
                        break;
                    case TYPE_HOMETOWN:
                        params.setHometown(content);
                        break;
                    case TYPE_SIGNATURE:
                        params.setDescription(content);
                        break;
                    // Types without a params field here return before any request is made.
                    default:
                        return;
                }

                updateUserInfo(params, finalEditType, content);
            }
        };

        dialog.findViewById(android.R.id.button1).setOnClickListener(onClickListener);
        dialog.findViewById(android.R.id.button2).setOnClickListener(onClickListener);
        // The keyboard is requested once the dialog is on screen. Asking before it is shown gives
        // the input method no window to attach to.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (editType == EDIT_TYPE.TYPE_HOMETOWN || editType == EDIT_TYPE.TYPE_NICKNAME || editType == EDIT_TYPE.TYPE_PROFESSION ||
                        editType == EDIT_TYPE.TYPE_SIGNATURE) {
                    showSoftInput(etContent);
                }
            }

        });

        dialog.show();
        // Focus is requested after show() so the EditText holds focus when onShow asks for the
        // soft keyboard.
        etContent.requestFocus();
    }

    /**
     * Asks for the keyboard with SHOW_IMPLICIT and logs whether the input method accepted the
     * request.
     */
    private void showSoftInput(EditText etContent) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean show = imm.showSoftInput(etContent, InputMethodManager.SHOW_IMPLICIT);
        timber.log.Timber.d("showSoftInput : %b", show);
    }


    /**
     * 可以更新该个人信息
     *
     * @param updateUserParams
     */
    private void updateUserInfo(UpdateUserParams updateUserParams, final EDIT_TYPE editType, final Object value) {


        // Runs the update on the RxJava io scheduler and delivers to the main thread. The request
        // is tied to the ON_DESTROY lifecycle event, so it is bound to this activity's lifetime.
        FpnnClient.updateUserInfo(this,
                LifeCycleEvent.ON_DESTROY,
                rx.schedulers.Schedulers.io(),
                rx.android.schedulers.AndroidSchedulers.mainThread(),
                updateUserParams, new SimpleSubscriber<Object>(this) {

                    @Override
                    public void onNext(Object o) {
                        // After the server accepts the change, the user info is fetched again
                        // before the base subscriber's onNext runs.
                        PersonalInfoHandler.fetchUserInfo();
                        super.onNext(o);
                    }
                });
    }


    /**
     * Starts from a copy of the server photo list, so the user info's own list is not changed. If
     * ProfilePicManager cannot restore from it, the manager's own sorted list replaces it. The add
     * placeholder goes in front only while the manager is not full.
     */
    private List<ImageInfo2> getPicList() {

        List<ImageInfo2> pictures = new ArrayList<ImageInfo2>(PersonalInfoHandler.getUserInfo().getPhotoList());
        if (!ProfilePicManager.getInstance().restorePics(pictures)) {
            pictures.clear();
            pictures.addAll(ProfilePicManager.getInstance().sortPics());
        }

        if (!ProfilePicManager.getInstance().isFull()) {
            pictures.add(0, ImageInfo2.addPlaceholder()); // 添加按钮放在第一个
        }

        return pictures;
    }

    /**
     * Returns the laid-out width of a label, measured with WRAP_CONTENT, for use in nickname
     * shrink math.
     */
    private int measureWidth(TextView textView) {
        final int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;

        textView.measure(wrapContent, wrapContent);
        return textView.getMeasuredWidth();
    }


    /**
     * Handles the results of imagePicker's camera and album requests. Any other request code
     * leaves paths empty and does nothing. Results other than RESULT_OK are ignored.
     */
    private void handlePicResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        List<String> paths = new ArrayList<>();

        // The camera returns no paths in the Intent, so the picker's own stored image path is
        // used.
        if (requestCode == imagePicker.getCameraRequestCode()) {
            if (picAdapter != null) {
                paths.add(imagePicker.getImagePath());
            }
        } else if (requestCode == imagePicker.getAlbumRequestCode()) {
            if (data == null) {
                return;
            }

            // The album returns its selected paths in the result Intent; this call may give null,
            // which the check below covers.
            paths = PhotoChooserBuilder.getCheckedImages(data);
        }

        // Nothing changes when no path was gathered or the strip does not exist yet.
        if (picAdapter != null && paths != null && paths.size() > 0) {
            List<ImageInfo2> imgs = ProfilePicManager.getInstance().addPaths(paths);

            // setPics replaces the list with the manager's result and always adds a placeholder at
            // index 0. refreshAddButton then drops that placeholder again if the manager is now
            // full.
            picAdapter.setPics(imgs);
            picAdapter.refreshAddButton();

            // New local photos are added first and uploaded after. Their progress returns through
            // uploadFinishListener.
            ProfilePicManager.getInstance().uploadUnfinished();
        }
    }


    /**
     * Copies userInfo into the header views. It runs in onStart and again whenever a UserInfoEvent
     * arrives, so it must be safe to repeat.
     */
    private void refreshUserInfo() {


        // No portrait URL shows the bundled default head. Otherwise the URL is loaded, with that
        // same image shown while loading.
        if (TextUtils.isEmpty(userInfo.getPortraitUrl())) {
            portraitView.setImageResource(R.drawable.default_head);
        } else {

            ImageLoader loader = ImageLoader.with(portraitView);
            loader.setPlaceholder(R.drawable.default_head);
            loader.load(userInfo.getPortraitUrl());
        }

        nickname.setText(userInfo.getNickName());
        // Room left for the nickname on the row is the screen's short side minus 52dp minus the
        // title label's width. For example, a 1080px short side at density 3 with a 200px title
        // gives 1080 - 156 - 200 = 724px. The text then shrinks to fit, but not below 13sp.
        int spaceWidth = DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(52.0F) - measureWidth(nicknameTitle);
        final int minSp = 13;
        DisplayUtils.shrinkTextToFit(nickname, spaceWidth, minSp);


        userId.setText(Long.toString(userInfo.getUid()));
        genderView.setImageResource(AppHelper.getGenderIconRes(userInfo.getGender()));
        genderViewText.setText(AppHelper.getGenderTextRes(userInfo.getGender()));
        userSignature.setText(userInfo.getDescription());


        // An age of zero or less, including an unset birthday as far as DateUtils2 reports it,
        // shows the "you guess" text instead of a number.
        int age = DateUtils2.getAgeYears(userInfo.getBirthday());
        if (age <= 0) {
            userAge.setText(getString(R.string.you_guess));
        } else {
            userAge.setText(Integer.toString(age));
        }

        // Any relationship not listed falls through to the "secret" label. The same order is used
        // by showRelationshipDialog.
        switch (userInfo.getRelationship()) {
            case RELATIONSHIP_SINGLE:
                relationship.setText(R.string.relation_single);
                break;
            case RELATIONSHIP_IN_RELATIONSHIP:
                relationship.setText(R.string.in_relationship);
                break;
            case RELATIONSHIP_MARRIED:
                relationship.setText(R.string.married);
                break;
            case RELATIONSHIP_HOMO:
                relationship.setText(R.string.homo);
                break;
            default:
                relationship.setText(R.string.secret);
                break;
        }

        // An empty hometown shows a fixed placeholder string, and an empty profession shows
        // "secret".
        if (TextUtils.isEmpty(userInfo.getHometown())) {
            hometown.setText(R.string.mars);
        } else {
            hometown.setText(userInfo.getHometown());
        }
        if (TextUtils.isEmpty(userInfo.getProfession())) {
            profession.setText(R.string.secret);
        } else {
            profession.setText(userInfo.getProfession());
        }
    }

    /**
     * Sets up the horizontal photo strip, its drag-to-reorder support, and the upload listener on
     * the manager. The imagePicker is created here, so handlePicResult and the click handlers
     * depend on this having run.
     */
    private void initPicList() {
        imagePicker = new ImagePicker(this);
        picAdapter = new PicAdapter(getPicList());
        picListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        picListView.setAdapter(picAdapter);

        // Drag moves are applied one step at a time in onMove. onMoved then commits the pending
        // order to the manager once.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(
                new CustomItemTouchHelperCallback(new CustomItemTouchHelperCallback.OnItemTouchCallbackListener() {

                    @Override
                    public boolean onMove(RecyclerView convertView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                        // Reordering is blocked offline with a centered toast, because each swap
                        // is passed to the server-backed manager.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            new CustomToast(EditingActivity.this, getString(R.string.cast_network_state), Gravity.CENTER, 0, 0).show();
                            return false;
                        }

                        // Nothing may be dropped onto the add placeholder at the head of the list.
                        if (target.getAdapterPosition() == 0 && picAdapter.getPics().get(0).isPlaceholder()) {
                            return false;
                        }

                        // 上传失败(2)或上传中(1)的图片不能作为目标位置
                        if (picAdapter.getPics().get(target.getAdapterPosition()).getIndex() == 2 || picAdapter.getPics().get(target.getAdapterPosition()).getIndex() == 1) {
                            return false;
                        }


                        // Swaps the adapter list first, then tells the manager. Both orders must
                        // stay the same, or later positions will point at different photos.
                        Collections.swap(picAdapter.getPics(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                        picAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());

                        // Converts adapter positions to manager indexes by subtracting one when
                        // the placeholder sits at index 0. For example, dragging adapter item 2
                        // onto 3 with a placeholder becomes swapPics(1, 2).
                        int oldPos = picAdapter.getPics().get(0).isPlaceholder() ? viewHolder.getAdapterPosition() - 1 : viewHolder.getAdapterPosition();
                        int newPos = picAdapter.getPics().get(0).isPlaceholder() ? target.getAdapterPosition() - 1 : target.getAdapterPosition();

                        ProfilePicManager.getInstance().swapPics(oldPos, newPos);
                        return true;

                    }

                    @Override
                    public void onMoved() {
                        // Called when the drag ends; it sends all swaps made during the drag in
                        // one batch.
                        ProfilePicManager.getInstance().submitPending();
                    }
                }

                ));
        itemTouchHelper.attachToRecyclerView(picListView);

        // The manager is a singleton, so this listener stays attached until onDestroy clears it.
        ProfilePicManager.getInstance().setUploadFinishListener(uploadFinishListener);


    }

    /**
     * Called from the upload callbacks. Records the new state and result in the manager by manager
     * index, then rebinds every row so covers, spinners and retry icons follow the change.
     */
    private void uploadPic(int position, String url, String path, int flag) {

        if (picAdapter == null) {
            return;
        }
        ProfilePicManager.getInstance().updatePic(position, url, path, flag);
        picAdapter.notifyDataSetChanged();

    }

    /**
     * Adapter for the photo strip. Its list may begin with an add placeholder, so every position
     * sent to ProfilePicManager or ImageSliderActivity is shifted down by one when item 0 is a
     * placeholder.
     */
    private class PicAdapter extends RecyclerView.Adapter<PicViewHolder> {

        /**
         * The list passed in is kept and changed in place by setPics, refreshAddButton and delete,
         * and the drag callback swaps it too.
         */
        private List<ImageInfo2> picList;

        public PicAdapter(List<ImageInfo2> picList) {
            this.picList = picList;
        }

        @Override
        public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PicViewHolder(LayoutInflater.from(EditingActivity.this).inflate(R.layout.item_view_pic, parent, false));
        }

        @Override
        public void onBindViewHolder(final PicViewHolder holder, int position) {
            final ImageInfo2 item = picList.get(position);


            // bind must come before the two listener setters, because they choose what to wire
            // from the visibility bind has just set.
            holder.bind(item);

            holder.setClickListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        new CustomToast(EditingActivity.this, getString(R.string.cast_network_state), Gravity.CENTER, 0, 0).show();
                        return;
                    }

                    // Tapping the placeholder opens the picker. Other items open an action sheet
                    // with delete, preview and cancel.
                    if (item.isPlaceholder() && imagePicker != null) {
                        // Slots left under the cap of 18. The list size includes the placeholder,
                        // hence the +1, and the result is capped at 9 per pick. For example, 5
                        // photos give size 6, so 18 - 6 + 1 = 13, capped to 9. With 12 photos,
                        // size 13 gives 6.
                        int maxCount = 18 - picAdapter.getPics().size() + 1;
                        if (maxCount > 9) {
                            maxCount = 9;
                        }
                        imagePicker.setMaxCount(maxCount);
                        imagePicker.showPickerDialog();
                        return;
                    }

                    int color = getResources().getColor(R.color.new_text_main_color);

                    AlertItem deleteItem = AlertItem.create();
                    deleteItem.withText(EditingActivity.this.getString(R.string.delete));
                    deleteItem.withTextColor(color);
                    AlertItem previewItem = AlertItem.create();
                    previewItem.withText(EditingActivity.this.getString(R.string.image_preview));
                    previewItem.withTextColor(color);
                    AlertItem cancelItem = AlertItem.create();
                    cancelItem.withText(EditingActivity.this.getString(R.string.cancel));
                    cancelItem.withTextColor(color);

                    // The position is read from the holder at click time, not the bound position,
                    // so it stays correct after moves and removals.
                    showActionSheet(holder.getAdapterPosition(), deleteItem, previewItem, cancelItem);
                }
            });
            // Failed uploads get the same sheet with a retry item in front.
            holder.setRetryListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        new CustomToast(EditingActivity.this, getString(R.string.cast_network_state), Gravity.CENTER, 0, 0).show();
                        return;
                    }
                    int color = getResources().getColor(R.color.new_text_main_color);

                    AlertItem retryItem = AlertItem.create();
                    retryItem.withText(EditingActivity.this.getString(R.string.upload_thx));
                    retryItem.withTextColor(color);
                    AlertItem deleteItem = AlertItem.create();
                    deleteItem.withText(EditingActivity.this.getString(R.string.delete));
                    deleteItem.withTextColor(color);
                    AlertItem previewItem = AlertItem.create();
                    previewItem.withText(EditingActivity.this.getString(R.string.image_preview));
                    previewItem.withTextColor(color);
                    AlertItem cancelItem = AlertItem.create();
                    cancelItem.withText(EditingActivity.this.getString(R.string.cancel));
                    cancelItem.withTextColor(color);

                    showActionSheet(holder.getAdapterPosition(), retryItem, deleteItem, previewItem, cancelItem);
                }
            });

        }


        @Override
        public int getItemCount() {
            return picList != null ? picList.size() : 0;
        }

        /**
         * Refills the list in place with the given images and always puts a placeholder first.
         * Callers that may be full must call refreshAddButton afterwards. A null argument leaves
         * the list as it is.
         */
        public void setPics(List<ImageInfo2> imgs) {
            if (imgs == null) {
                return;
            }
            picList.clear();
            picList.addAll(imgs);
            picList.add(0, ImageInfo2.addPlaceholder());
            notifyDataSetChanged();
        }

        /**
         * Shows a plain list dialog of the items and acts on the tapped one. The action is chosen
         * by comparing the item text with string resources, so each label must stay distinct. A
         * position below zero, such as a holder no longer in the adapter, does nothing.
         */
        private void showActionSheet(final int position, final AlertItem... items) {
            new android.app.AlertDialog.Builder(EditingActivity.this).setAdapter(
                    AlertListAdapter.of(items),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (position < 0) {
                                return;
                            }
                            String text = items[which].text;
                            if (TextUtils.equals(text, EditingActivity.this.getString(R.string.upload_thx))) {
                                if (picList == null) {
                                    return;
                                }
                                // Retry hands the list item itself back to the manager to add and
                                // upload again.
                                ProfilePicManager.getInstance().addAndUpload(picList.get(position));
                            } else if (TextUtils.equals(text, EditingActivity.this.getString(R.string.delete))) {
                                if (picList == null || picAdapter == null) {
                                    return;
                                }

                                if (position >= picList.size()) {
                                    return;
                                }
                                // The manager index is worked out before the row is removed, while
                                // index 0 still shows whether a placeholder is present.
                                final int newPos = picList.get(0).isPlaceholder() ? position - 1 : position;
                                ProfilePicManager.getInstance().removePic(newPos);

                                // Removes the row from the adapter list only; the manager was
                                // updated just above.
                                picList.remove(position);
                                picAdapter.notifyItemRemoved(position);


                                // Deleting from a full strip brings back the add button. For
                                // example, with 18 photos and no placeholder, deleting one leaves
                                // 17 and a placeholder is inserted at 0.
                                if (picList.size() < 18 && !picList.get(0).isPlaceholder()) {
                                    picList.add(0, ImageInfo2.addPlaceholder());
                                    picAdapter.notifyItemInserted(0);
                                }


                            } else if (TextUtils.equals(text, EditingActivity.this.getString(R.string.image_preview))) {

                                if (picList == null) {
                                    return;
                                }
                                // Preview gets one path per photo, with the placeholder skipped.
                                // Because of that, the start index is shifted down by one when a
                                // placeholder is present.
                                final List<String> urls = new ArrayList<>(getUploadPaths());


                                final int newPos = picList.get(0).isPlaceholder() ? position - 1 : position;
                                ImageSliderActivity.startViewer(EditingActivity.this, urls.toArray(new String[]{}), newPos);
                            }
                        }
                    }
            ).show();
        }

        /**
         * Keeps the placeholder in step with the manager's full state. When full, it drops item 0,
         * which setPics has just made a placeholder. When not full, it adds one if missing and
         * scrolls back to the start. If the placeholder is already there, it only rebinds the
         * rows.
         */
        public void refreshAddButton() {

            if (picList == null || picList.isEmpty()) {
                return;
            }

            if (ProfilePicManager.getInstance().isFull()) {

                picList.remove(0);
                notifyItemRemoved(0);
                return;
            }

            if (!picList.get(0).isPlaceholder()) {
                picList.add(0, ImageInfo2.addPlaceholder());
                notifyItemInserted(0);

                if (picListView != null) {
                    picListView.smoothScrollToPosition(0);
                }
            } else {
                notifyDataSetChanged();
            }

        }

        /**
         * Prefers each photo's local file over its source URL, so photos still uploading or failed
         * can be previewed from disk.
         */
        private List<String> getUploadPaths() {
            List<String> picPaths = new ArrayList<>();
            for (ImageInfo2 info : picList) {
                if (info.isPlaceholder()) {
                    continue;
                }

                if (!TextUtils.isEmpty(info.getLocalPath())) {
                    picPaths.add(info.getLocalPath());
                } else {
                    picPaths.add(info.getSrcUrl());
                }
            }
            return picPaths;
        }

        /**
         * Never returns null, so the drag and click code can index it without a check.
         */
        public List<ImageInfo2> getPics() {
            return picList != null ? picList : Collections.<ImageInfo2>emptyList();
        }


    }


    /**
     * Holds one strip cell: the image, a cover over it, a progress bar for uploads and a retry
     * icon for failures.
     */
    private class PicViewHolder extends RecyclerView.ViewHolder {
        MeMeDraweeView picView;
        ImageView retryView;
        ProgressBar progressView;
        View coverView;

        PicViewHolder(View itemView) {
            super(itemView);
            picView = (MeMeDraweeView) itemView.findViewById(R.id.pic_item);
            retryView = (ImageView) itemView.findViewById(R.id.pic_retry);
            progressView = (ProgressBar) itemView.findViewById(R.id.pic_progress);
            coverView = itemView.findViewById(R.id.pic_cover);
        }

        /**
         * Chooses the image source first, then the overlay from the upload state. Items whose
         * little URL is the literal "add" show the plus icon. An existing local file is loaded
         * next, and otherwise the little URL.
         */
        void bind(ImageInfo2 item) {
            if (item.getLittleUrl().equals("add")) {
                ImageLoader loader = ImageLoader.with(picView);
                loader.setFailureImage(R.drawable.default_cover);
                loader.setPlaceholder(R.drawable.default_head);
                loader.loadResource(R.drawable.image_plus);
            } else if (!TextUtils.isEmpty(item.getLocalPath()) && new File(item.getLocalPath()).exists()) {

                ImageLoader loader = ImageLoader.with(picView);
                loader.setFailureImage(R.drawable.default_cover);
                loader.setPlaceholder(R.drawable.default_cover);
                loader.load(item.getLocalPath());
            } else {
                ImageLoader loader = ImageLoader.with(picView);
                loader.setFailureImage(R.drawable.default_cover);
                loader.setPlaceholder(R.drawable.default_cover);
                loader.load(item.getLittleUrl());
            }
            // State 1 shows the cover and spinner, state 2 shows the cover and retry icon, and any
            // other value hides all three overlays.
            final int currentState = item.getIndex();

            switch (currentState) {
                case 1: // 上传中
                    coverView.setVisibility(View.VISIBLE);
                    retryView.setVisibility(View.GONE);
                    progressView.setVisibility(View.VISIBLE);
                    break;
                case 2: // 上传失败
                    coverView.setVisibility(View.VISIBLE);
                    retryView.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                    break;
                default:
                    coverView.setVisibility(View.GONE);
                    retryView.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Skipped for failed items, whose taps go only to the retry sheet through
         * setRetryListeners.
         */
        void setClickListeners(View.OnClickListener listener) {
            if (retryView.getVisibility() == View.VISIBLE) {
                return;
            }

            coverView.setOnClickListener(listener);
            progressView.setOnClickListener(listener);
            itemView.setOnClickListener(listener);
        }

        /**
         * Skipped while uploading, so an item in progress offers no retry. For a plain photo this
         * call runs after setClickListeners and replaces the cover's listener, but the cover is
         * hidden then.
         */
        void setRetryListeners(View.OnClickListener listener) {
            if (progressView.getVisibility() == View.VISIBLE) {
                return;
            }

            retryView.setOnClickListener(listener);
            coverView.setOnClickListener(listener);
        }
    }

    @OnClick
    public void editAge() {
        showDatePicker();
    }

    /**
     * Opens the date picker on the current birthday, or on 1 January 1990 if there is none.
     * Calendar months count from 0, so 0 is January.
     */
    private void showDatePicker() {
        final Calendar c = Calendar.getInstance();
        Date birthdayDate = userInfo.getBirthday();

        if (birthdayDate != null) {
            c.setTime(birthdayDate);
        } else {
            c.set(1990, 0, 1);
        }

        datePickerDialog = new DatePickerDialog(this, R.style.MeMeDatePickerDialog,
                (view, yearOfYear, monthOfYear, dayOfMonth) -> {
                    // A new Calendar keeps the current time of day, and only the year, month and
                    // day are replaced by the pick.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(yearOfYear, monthOfYear, dayOfMonth);

                    final UpdateUserParams params = new UpdateUserParams();
                    Date birthday = calendar.getTime();
                    params.setBirthday(birthday);
                    updateUserInfo(params, EDIT_TYPE.TYPE_BIRTHDAY, birthday);
                },
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }


    /**
     * Tags which profile field an update concerns. showEditDialog uses it to pick the dialog setup
     * and the params field.
     */
    public enum EDIT_TYPE {
        TYPE_NICKNAME,
        TYPE_SIGNATURE,
        TYPE_HOMETOWN,
        TYPE_PROFESSION,
        TYPE_RELATIONSHIP,
        TYPE_GENDER,
        TYPE_BIRTHDAY
    }

    /**
     * Shows a portrait from an EventBus-posted URI on the main thread, with the default head as
     * placeholder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEventMainThread(UriHolder uriHolder) {

        ImageLoader loader = ImageLoader.with(portraitView);
        loader.setPlaceholder(R.drawable.default_head);
        loader.loadUri(uriHolder.uri);
    }

    @OnClick
    public void editPortrait() {
        portraitPicker.showPickerDialog(this);
    }

    @OnClick
    public void onUserIdCopyClick() {
        CommonUtils.copyToClipboard(String.valueOf(userInfo.getUid()));
        CustomToast.makeText(this, R.string.copied_toast, Toast.LENGTH_SHORT).show();
    }

    @OnClick
    public void editGender() {
        showGenderDialog();
    }


    @OnClick
    public void editRelationship() {
        showRelationshipDialog();
    }


    @OnClick
    public void editNickName() {
        showEditDialog(EDIT_TYPE.TYPE_NICKNAME);
    }

    @OnClick
    public void editHometown() {
        showEditDialog(EDIT_TYPE.TYPE_HOMETOWN);
    }

    @OnClick
    public void editProfession() {
        showEditDialog(EDIT_TYPE.TYPE_PROFESSION);
    }


    @OnClick
    public void editPersonSignature() {
        // Signature is edited in its own activity. The result comes back under request code 1001
        // and is handled in onActivityResult.
        startActivityForResult(EditSignatureActivity.createIntent(this, userInfo.getDescription()), 1001);
    }

    /**
     * Signature results are handled here. Every other code goes to the portrait picker. The photo
     * strip handler then runs for all results, and it ignores codes that are not its own.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-empty "new_signature" extra updates the label at once and sends the change. An
        // empty or missing value is dropped.
        if (requestCode == 1001) {
            if (data != null) {
                String description = data.getStringExtra("new_signature");
                if (!TextUtils.isEmpty(description)) {
                    userSignature.setText(description);
                    final UpdateUserParams params = new UpdateUserParams();
                    params.setDescription(description);
                    updateUserInfo(params, EDIT_TYPE.TYPE_SIGNATURE, description);
                }
            }
        } else {
            portraitPicker.onActivityResult(requestCode, resultCode, data);
        }
        handlePicResult(requestCode, resultCode, data);
    }

    /**
     * Offers five relationship choices, pre-selects the current one, and on tap updates the label
     * and sends the choice. The list order must match the switch below, which maps each index to a
     * Relationship value.
     */
    private void showRelationshipDialog() {
        final CharSequence[] items = new CharSequence[]{
                getString(R.string.relation_single),
                getString(R.string.in_relationship),
                getString(R.string.married),
                getString(R.string.homo),
                getString(R.string.secret)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style
                .MaterialThemeDialog);
        builder.setTitle(getString(R.string.relationship));

        // Values other than the four named ones select the last item, "secret", as in
        // refreshUserInfo.
        int checkedItem = 0;
        switch (userInfo.getRelationship()) {
            case RELATIONSHIP_SINGLE:
                checkedItem = 0;
                break;
            case RELATIONSHIP_IN_RELATIONSHIP:
                checkedItem = 1;
                break;
            case RELATIONSHIP_MARRIED:
                checkedItem = 2;
                break;
            case RELATIONSHIP_HOMO:
                checkedItem = 3;
                break;
            default:
                checkedItem = 4;
                break;
        }

        builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                String itemText = null;
                UpdateUserParams params = new UpdateUserParams();
                // Only in-range taps send an update; every tap closes the dialog.
                if (item >= 0 && item < items.length) {
                    Relationship relationship = Relationship.RELATIONSHIP_SECRET;
                    switch (item) {
                        case 0:
                            itemText = EditingActivity.this.getString(R.string.relation_single);
                            relationship = Relationship.RELATIONSHIP_SINGLE;
                            break;
                        case 1:
                            itemText = EditingActivity.this.getString(R.string.in_relationship);
                            relationship = Relationship.RELATIONSHIP_IN_RELATIONSHIP;
                            break;
                        case 2:
                            itemText = EditingActivity.this.getString(R.string.married);
                            relationship = Relationship.RELATIONSHIP_MARRIED;
                            break;
                        case 3:
                            itemText = EditingActivity.this.getString(R.string.homo);
                            relationship = Relationship.RELATIONSHIP_HOMO;
                            break;
                        case 4:
                            itemText = EditingActivity.this.getString(R.string.secret);
                            relationship = Relationship.RELATIONSHIP_SECRET;
                            break;
                    }
                    params.setRelationship(relationship);
                    EditingActivity.this.relationship.setText(itemText);
                    // The label was set before the server reply. A later UserInfoEvent refresh
                    // shows whatever value the server holds.
                    updateUserInfo(params, EDIT_TYPE.TYPE_RELATIONSHIP, new Long(item));
                }
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Offers male, female and secret. A tap sends the matching Gender and updates the icon and
     * label without waiting for the reply.
     */
    private void showGenderDialog() {
        final String[] items = new String[]{
                getString(R.string.male),
                getString(R.string.female),
                getString(R.string.secret)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MaterialThemeDialog);
        builder.setTitle(getString(R.string.gender));

        // Male and any gender not listed start on item 0.
        int checkedItem = 0;

        switch (userInfo.getGender()) {
            case GENDER_MALE:
                break;
            case GENDER_FEMALE:
                checkedItem = 1;
                break;
            case GENDER_SECRET:
                checkedItem = 2;
                break;
        }

        builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                UpdateUserParams params = new UpdateUserParams();
                Gender gender = Gender.GENDER_SECRET;

                switch (item) {
                    case 0:
                        gender = Gender.GENDER_MALE;
                        params.setGender(gender);
                        updateUserInfo(params, EDIT_TYPE.TYPE_GENDER, new Long(1));
                        break;
                    case 1:
                        gender = Gender.GENDER_FEMALE;
                        params.setGender(gender);
                        updateUserInfo(params, EDIT_TYPE.TYPE_GENDER, new Long(2));
                        break;
                    case 2:
                        gender = Gender.GENDER_SECRET;
                        params.setGender(gender);
                        updateUserInfo(params, EDIT_TYPE.TYPE_GENDER, new Long(0));
                        break;
                }
                // Runs for every tap. An index outside 0 to 2 would show the secret icon and text
                // without sending an update.
                genderView.setImageResource(AppHelper.getGenderIconRes(gender));
                genderViewText.setText(AppHelper.getGenderTextRes(gender));

                dialog.dismiss();
            }
        });

        builder.setNegativeButton(this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both pickers receive each permission result and can each act on their own request codes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (portraitPicker != null) {
            portraitPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        if (imagePicker != null) {
            imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Releases the image picker and detaches uploadFinishListener from the singleton manager, so
     * later upload callbacks no longer reach this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imagePicker != null) {
            imagePicker.release();
        }
        // Clearing the listener also stops uploadPic from running against a destroyed adapter.
        ProfilePicManager.getInstance().setUploadFinishListener(null);
    }


    /**
     * Refreshes every time the screen becomes visible, which picks up changes made while another
     * activity was in front.
     */
    @Override
    protected void onStart() {
        super.onStart();
        refreshUserInfo();
    }

    /**
     * Crop callback from PortraitPicker. It shows the cropped local file at once and then starts
     * an avatar check on that same path.
     */
    @Override
    public void onComplete(Uri resultUri) {
        // 立即显示头像
        ImageLoader loader = ImageLoader.with(portraitView);
        loader.setPlaceholder(R.drawable.default_head);
        loader.load(resultUri.getPath());
        StreamServiceHelper.requestAvatarCheck(this, resultUri.getPath());
    }

    @Override
    public void onError(String message) {
    }


    /**
     * Replaces the cached user only when the event carries one, then redraws the fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoEvent event) {
        UserInfo userInfo = event.userInfo;
        if (userInfo != null) {
            this.userInfo = userInfo;
            refreshUserInfo();
        }
    }

    /**
     * On success, the event's text is loaded as the new portrait. On failure, a long toast reports
     * the failed portrait upload.
     */
    @Subscribe
    public void OnEventMainThread(TextFlagEvent event) {
        if (event.flag) {

            ImageLoader loader = ImageLoader.with(portraitView);
            loader.setPlaceholder(R.drawable.default_head);
            loader.load(event.text);
        } else {
            Toast.makeText(this, getString(R.string.failed_upload_portrait), Toast.LENGTH_LONG).show();
        }

    }
}
