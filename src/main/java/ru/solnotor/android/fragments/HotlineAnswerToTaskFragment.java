/*
 * Shows the HTML author text of a hotline event and lets the user pick yes or no and type an
 * answer, which is sent to NetworkService as an executed event. The event comes in under
 * MstConstants.DATA, from the saved state if there is one and otherwise from the arguments. The
 * yes and no buttons set the status flag and restyle the arrows and buttons. Sending or cancelling
 * hides the keyboard, pops the back stack and shows the activity's FAB again.
 */
package ru.solnotor.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.helpers.KeyboardHelper;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.interfaces.ICoordiantorUi;
import ru.solnotor.android.interfaces.ISnackBar;
import ru.solnotor.android.models.json.events.EventContent;
import ru.solnotor.android.service.NetworkService;

public class HotlineAnswerToTaskFragment extends MstFragment {

	@BindView(R.id.scroll)
	ScrollView scrollView;

	@BindView(R.id.hotLineEdit)
	EditText hotLineEdit;

	@BindView(R.id.leftArraw)
	ImageView leftArraw;

	@BindView(R.id.rightArraw)
	ImageView rightArraw;

	@BindView(R.id.taskText)
	TextView taskText;

	@BindView(R.id.yesBtn)
	Button yesBtn;

	@BindView(R.id.noBtn)
	Button noBtn;

	@BindView(R.id.contentLayout)
	LinearLayout contentLayout;

	/**
	 * Read in onCreateView and written to the saved state; send replaces it with the executed
	 * event before sending it.
	 */
	private EventContent targetEvent;

	/**
	 * Starts false, so sending before any choice, or after pressing no, passes false to
	 * executeEvent; only yesClick sets it true.
	 */
	boolean status = false;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_hotline_comment, container, false);
		// The saved state takes precedence; on first creation the arguments must hold an
		// EventContent under DATA, because initUI reads it right away.
		if (savedInstanceState != null) {
			targetEvent = savedInstanceState.getParcelable(MstConstants.DATA);
		} else {
			targetEvent = getArguments().getParcelable(MstConstants.DATA);
		}
		return root;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initUI();

		((ICoordiantorUi) getActivity()).getFab().hide();
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// After send this is the executed event, not the one that was passed in.
		outState.putParcelable(MstConstants.DATA, targetEvent);
	}


	protected void initUI() {
		// The author text is HTML, so its tags are rendered as formatting rather than shown as
		// text.
		taskText.setText(Html.fromHtml(targetEvent.getAuthorText()));
		hotLineEdit.setHint(R.string.hint_hotline_answer);
	}


	@OnClick(R.id.sendBtn)
	protected void send() {
		String token = hotLineEdit.getText().toString();
		// The check runs on the trimmed text, so "   " counts as empty and only shows the
		// snackbar, while the untrimmed text is what gets sent.
		if (!Strings.isNullOrEmpty(token.trim())) {
			Intent intent = new Intent(App.getInstance(), NetworkService.class);
			intent.setAction(NetworkService.ACTION_SEND_HOTLINE_ANSWER_TO_TASK);
			// The event is rebuilt from the answer text and current status, and it is this result
			// that goes out as the EVENT extra.
			targetEvent = EventContent.executeEvent(targetEvent, token, status);
			intent.putExtra(MstConstants.EVENT, targetEvent);
			getActivity().startService(intent);
			// The service is started first, so leaving the screen does not cancel the request.
			navigateBack();

		} else {
			((ISnackBar) getActivity()).showSnackBarMessage(R.string.message_need_to_fill_form);
		}
	}


	@OnClick(R.id.cancelBtn)
	protected void cancel() {
		navigateBack();
	}


	@OnClick(R.id.yesBtn)
	public void yesClick(){
		status = true;
		// Yes shows the right arrow, hides the left one and accents the yes button; noClick passes
		// the same views the other way round.
		changeLayout(rightArraw, leftArraw, yesBtn, noBtn);
	}


	@OnClick(R.id.noBtn)
	public void noClick(){
		status = false;
		changeLayout(leftArraw, rightArraw, noBtn, yesBtn);
	}


	private void changeLayout(ImageView shownImage, ImageView hiddenImage, Button accentedButton, Button normalButton){

		shownImage.setVisibility(View.VISIBLE);
		// INVISIBLE keeps the hidden arrow's space, so switching between yes and no does not shift
		// the layout.
		hiddenImage.setVisibility(View.INVISIBLE);

		accentedButton.setTextColor(getResources().getColor(R.color.accent_color));
		normalButton.setTextColor(getResources().getColor(R.color.hotline_comment_text));

		// contentLayout appears on the first yes or no tap and no code here hides it again.
		if (contentLayout.getVisibility() != View.VISIBLE){
			contentLayout.setVisibility(View.VISIBLE);
		}
	}



	/**
	 * Returns true only when a back-stack entry was popped. The keyboard is hidden either way, but
	 * the FAB is shown only after a pop.
	 */
	public boolean navigateBack() {
		KeyboardHelper.hideKeyboard(getActivity(), hotLineEdit);
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
			((ICoordiantorUi) getActivity()).getFab().show();
			return true;
		}
		return false;
	}
}
