/*
 * ButterKnife view binding for EditingActivity, a profile-editing screen. The constructor fills
 * thirteen view fields from the root view. It gives ten row views click handlers that forward to
 * the matching activity method, and it resolves the cyan color. The row views are kept in this
 * binding's own fields, not the activity's, so unbind can detach their listeners. unbind may run
 * once, and after it the activity's view fields are null.
 */
package chat.meme.inke.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class EditingActivity_ViewBinding implements Unbinder {
    private EditingActivity target;

    /**
     * Row views held only so unbind can remove their click listeners; the activity never sees
     * them.
     */
    private View portraitLineView;
    private View userIdCopyView;
    private View memeIdContainerView;
    private View nicknameLineView;
    private View genderLineView;
    private View professionLineView;
    private View hometownLineView;
    private View signatureLineView;
    private View ageLineView;
    private View relationshipLineView;

    /**
     * target is final because every anonymous listener below captures it.
     */
    public EditingActivity_ViewBinding(final EditingActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is missing from the layout or
        // the view is not of the expected type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.portraitView = Utils.findRequiredViewAsType(source, R.id.user_portrait, "field 'portraitView'", MeMeDraweeView.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'nickname'", TextView.class);
        target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
        target.genderView = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'genderView'", ImageView.class);
        target.genderViewText = Utils.findRequiredViewAsType(source, R.id.user_gender_text, "field 'genderViewText'", TextView.class);
        target.userSignature = Utils.findRequiredViewAsType(source, R.id.user_signature, "field 'userSignature'", TextView.class);
        target.userAge = Utils.findRequiredViewAsType(source, R.id.user_age, "field 'userAge'", TextView.class);
        target.relationship = Utils.findRequiredViewAsType(source, R.id.user_relationship, "field 'relationship'", TextView.class);
        target.hometown = Utils.findRequiredViewAsType(source, R.id.user_hometown, "field 'hometown'", TextView.class);
        target.profession = Utils.findRequiredViewAsType(source, R.id.user_profession, "field 'profession'", TextView.class);
        target.picListView = Utils.findRequiredViewAsType(source, R.id.choose_pic, "field 'picListView'", RecyclerView.class);
        target.nicknameTitle = Utils.findRequiredViewAsType(source, R.id.nick_name_title, "field 'nicknameTitle'", TextView.class);
        // The same local is reused for each clickable row; the string in each lookup names the
        // handler method for the error message.
        View view;
        view = Utils.findRequiredView(source, R.id.portrait_line, "method 'editPortrait'");
        portraitLineView = view;
        // DebouncingOnClickListener drops further clicks until the main thread's next pass, so a
        // fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editPortrait();
            }
        });
        // This view and the ID container below both call onUserIdCopyClick, so tapping the copy
        // icon or anywhere on the ID row does the same thing.
        view = Utils.findRequiredView(source, R.id.user_id_copy, "method 'onUserIdCopyClick'");
        userIdCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserIdCopyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.meme_id_container, "method 'onUserIdCopyClick'");
        memeIdContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserIdCopyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.nickname_line, "method 'editNickName'");
        nicknameLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editNickName();
            }
        });
        view = Utils.findRequiredView(source, R.id.signature_line, "method 'editPersonSignature'");
        signatureLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editPersonSignature();
            }
        });
        view = Utils.findRequiredView(source, R.id.gender_line, "method 'editGender'");
        genderLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editGender();
            }
        });
        view = Utils.findRequiredView(source, R.id.age_line, "method 'editAge'");
        ageLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editAge();
            }
        });
        view = Utils.findRequiredView(source, R.id.relationship_line, "method 'editRelationship'");
        relationshipLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editRelationship();
            }
        });
        view = Utils.findRequiredView(source, R.id.hometown_line, "method 'editHometown'");
        hometownLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editHometown();
            }
        });
        view = Utils.findRequiredView(source, R.id.profession_line, "method 'editProfession'");
        professionLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editProfession();
            }
        });

        // Resolved once from the root view's context and stored as a plain int, which unbind
        // leaves in place.
        target.cyan = ContextCompat.getColor(source.getContext(), R.color.cyan);
    }

    @Override
    public void unbind() {
        EditingActivity target = this.target;
        // Only the first unbind proceeds; a repeat throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.portraitView = null;
        target.nickname = null;
        target.userId = null;
        target.genderView = null;
        target.genderViewText = null;
        target.userSignature = null;
        target.userAge = null;
        target.relationship = null;
        target.hometown = null;
        target.profession = null;
        target.picListView = null;
        target.nicknameTitle = null;

        // Every listener holds the activity through its captured target, so clearing them drops
        // that reference from the views.
        portraitLineView.setOnClickListener(null);
        portraitLineView = null;
        userIdCopyView.setOnClickListener(null);
        userIdCopyView = null;
        memeIdContainerView.setOnClickListener(null);
        memeIdContainerView = null;
        nicknameLineView.setOnClickListener(null);
        nicknameLineView = null;
        signatureLineView.setOnClickListener(null);
        signatureLineView = null;
        genderLineView.setOnClickListener(null);
        genderLineView = null;
        ageLineView.setOnClickListener(null);
        ageLineView = null;
        relationshipLineView.setOnClickListener(null);
        relationshipLineView = null;
        hometownLineView.setOnClickListener(null);
        hometownLineView = null;
        professionLineView.setOnClickListener(null);
        professionLineView = null;
    }
}
