/*
 * Fragment base that wires a PermissionHelper into the fragment lifecycle. A subclass calls
 * setupPermissions, which builds the helper, fills its rationale and denied dialog texts from
 * string resources, and starts a check. Permission and activity results are forwarded to the
 * helper, and onDestroyView releases it and drops the reference. The helper field is null before
 * setup and after destroy, so every forwarder checks it first.
 */
package chat.meme.inke.p2pchat.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.fenvonor.meme.common.utils.PermissionHelper;

import ludoking.chat.R;

public class BaseP2PFragment extends Fragment implements PermissionHelper.PermissionListener {

	protected PermissionHelper permissionHelper;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (permissionHelper != null) {
			permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onDeniedRequiredPermission() {

	}

	@Override
	public void onGrantedRequired() {

	}

	protected void setupPermissions() {
		permissionHelper = new PermissionHelper(this);
		// Row 0 holds the permissions to request and row 1 the ones joined with them into the
		// dialog text, so an override must return at least two rows.
		String[][] permissionGroups = getPermissionGroups();
		String[] permissions = permissionGroups[0];
		String[] deniedPermissions = permissionGroups[1];
		String permissionJoint = PermissionHelper.joinPermissionNames(permissions, deniedPermissions);
		permissionHelper.setRationaleTexts(
				getString(R.string.near_prompt),
				getString(R.string.permission_what, getString(R.string.p2p_module), permissionJoint),
				getString(R.string.cancel),
				getString(R.string.chat_authorization2));
		permissionHelper.setDeniedTexts(
				getString(R.string.permission_denied, permissionJoint, getString(R.string.p2p_module)),
				getString(R.string.chat_authorization6),
				getString(R.string.ok),
				getString(R.string.chat_authorization5));
		permissionHelper.setPermissions(permissionGroups[0]);
		permissionHelper.setListener(this);
		// Called after the setters so the helper already has its permissions, texts and listener
		// when it checks.
		permissionHelper.onResumeCheck();
	}

	protected String[][] getPermissionGroups() {
		return new String[0][0];

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (permissionHelper != null) {
			permissionHelper.onRequestResult(requestCode);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (permissionHelper != null) {
			permissionHelper.release();
			permissionHelper = null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
