/*
 * A configurable dialog with a title, a message, up to three buttons, an image, a radio list and a
 * seek bar. Each setter stores its value in a field and returns the dialog for chaining. It
 * applies the value to the view only once the views exist. Before onCreate the views are null, so
 * values are only stored, and init applies them after the layout is inflated. The cancel, confirm
 * and mid buttons route through onClick to their own listeners. A listener runs first and then the
 * dialog is dismissed; a button with no listener leaves the dialog open.
 */
package dotc.mobi.swift.browser.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.helper.NumberFormatUtils;

import java.util.List;

/**
 * 自定义弹出对话框
 */
public class SysAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * 正常型
     */
    public static final int NORMAL_TYPE = 0;
    /**
     * 错误型
     */
    public static final int ERROR_TYPE = 1;
    /**
     * 正确型
     */
    public static final int SUCCESS_TYPE = 2;
    /**
     * 警告型
     */
    public static final int WARNING_TYPE = 3;
    /**
     * 自定义 image 型
     */
    public static final int CUSTOM_IMAGE_TYPE = 4;
    /**
     * 进度条型
     */
    public static final int PROGRESS_TYPE = 5;
    private Context mContext = null;
    /**
     * Starts at -1, which matches no type constant. The constructors that take no type leave it at
     * -1, so setDialogType falls to its default branch and adds no type image.
     */
    private int mDialogType = -1;

    private String mTitle = null;
    private String mMessage = null;
    private String mCancelText = null;
    private String mConfirmText = null;
    private String mMidText = null;
    /**
     * Flags that record requested visibility even before the views exist. init reads isShowCancel
     * and isShowMid to decide the divider visibility.
     */
    private Boolean isShowCancel = false;
    private Boolean isShowConform = false;
    private Boolean isShowMessage = false;
    private Boolean isShowTitle = false;
    private Boolean isShowMid = false;

    private ImageView mImage = null;
    private Drawable mImageDrawable = null;
    private TextView mTvMessage = null;
    private TextView mTvTitle = null;
    private Button mBtnCancel = null;
    private Button mBtnConfirm = null;
    private Button mBtnMid = null;

    private View divider = null;
    private View dividerTwo = null;
    private View dividerThree = null;

    private RadioGroup mRadio = null;
    private List<String> mRadioItems = null;
    /**
     * Index of the radio item that is checked when the buttons are created. The default -1 matches
     * no item, so nothing starts checked.
     */
    private int mChosedIndex = -1;
    private SeekBar mProgress = null;
    /**
     * Progress is kept as text and parsed with NumberFormatUtils.toInt when applied. A null value
     * hides the seek bar.
     */
    private String mCurrentProgress = null;

    private OnSysAlertDialogClickListener mCancelClickListener = null;
    private OnSysAlertDialogClickListener mConfirmClickListener = null;
    private OnSysAlertDialogClickListener mMidClickListener = null;
    private RadioGroup.OnCheckedChangeListener mRadioCheckListenr = null;
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListenr = null;

    public SysAlertDialog(Context context) {
        this(context, SysAlertDialog.NORMAL_TYPE);
    }

    public SysAlertDialog(Context context, int dialogType) {
        super(context, R.style.sys_alert_dialog);
        this.mContext = context;
        this.mDialogType = dialogType;
    }

    /**
     * @param title         未使用
     * @param mChosedIndex  选定的项
     */
    public SysAlertDialog(Context context, String title, int mChosedIndex) {
        // mDialogType stays -1 here, so init shows no warning or success image unless a type is
        // set later.
        super(context, R.style.sys_alert_dialog);
        this.mContext = context;
        this.mChosedIndex = mChosedIndex;
    }

    /**
     * This constructor passes the cancel flag and listener to Dialog instead of
     * R.style.sys_alert_dialog, so the dialog does not use that style.
     */
    public SysAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before init, because init looks up every view by id and the
        // setters skip null views.
        setContentView(R.layout.sys_alert_dialog);
        init();
    }

    private void init() {
        mImage = (ImageView) findViewById(R.id.sys_alert_iv);// image
        mTvMessage = (TextView) findViewById(R.id.sys_alert_message);// content message
        mTvTitle = (TextView) findViewById(R.id.sys_alert_title);//title
        mBtnCancel = (Button) findViewById(R.id.sys_alert_btn_cancel);// cancel button
        mBtnConfirm = (Button) findViewById(R.id.sys_alert_btn_confirm);// confirm button
        mBtnMid = (Button) findViewById(R.id.sys_alert_btn_mid);// third button
        divider = findViewById(R.id.sys_alert_div);// first divider line
        dividerTwo = findViewById(R.id.sys_alert_divd);// two divider line
        dividerThree = findViewById(R.id.sys_alert_div3);// three divider line
        mRadio = (RadioGroup) findViewById(R.id.sys_alert_radio);// radio
        mProgress = (SeekBar) findViewById(R.id.sys_alert_progress);// progress

        /**
         * set alert dialog content
         */
        setSeekBar(mCurrentProgress);// set default progress
        // setRadioGroup appends one RadioButton per item and does not remove existing ones.
        // Calling it again after the dialog is created adds a second set of buttons.
        setRadioGroup(mRadioItems);// set radio group default
        setTitleText(mTitle);// set alert title
        setMessage(mMessage);// set alert Message
        // Confirm, cancel and mid texts are applied in this order because setMidText checks
        // mCancelText. When both are null, each of setCancelText and setMidText switches the
        // confirm button to the single-button background.
        setConfirmText(mConfirmText);// set confirm button text
        setCancelText(mCancelText);// set cancel  button text
        setMidText(mMidText);// set third button text
        // setImage runs before setDialogType, so a WARNING_TYPE or SUCCESS_TYPE dialog replaces
        // any custom drawable with its own image.
        setImage(mImageDrawable);// set message image

        // default setting
        setDialogType(mDialogType);

        /**
         * set listener
         */
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mBtnMid.setOnClickListener(this);

        // Divider visibility is computed once, from flags that the setters above have just set.
        // Later calls to showCancelButton or showMidButton change the buttons but not these
        // dividers.
        divider.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
        dividerTwo.setVisibility(isShowMid ? View.VISIBLE : View.GONE);
    }

    /**
     * pop cancel button click  callback
     *
     * @param listener
     * @return SysAlertDialog
     */
    public SysAlertDialog setCancelClickListener(OnSysAlertDialogClickListener listener) {
        this.mCancelClickListener = listener;
        return this;
    }

    /**
     * pop confirm button click  callback
     *
     * @param listener
     * @return SysAlertDialog
     */
    public SysAlertDialog setConfirmClickListener(OnSysAlertDialogClickListener listener) {
        this.mConfirmClickListener = listener;
        return this;
    }

    /**
     * pop third button click  callback
     *
     * @param listener
     * @return SysAlertDialog
     */
    public SysAlertDialog setMidClickListener(OnSysAlertDialogClickListener listener) {
        this.mMidClickListener = listener;
        return this;
    }

    /**
     * pop radioGroup change callback
     *
     * @param listener
     * @return SysAlertDialog
     */
    public SysAlertDialog setRadioGroupListener(RadioGroup.OnCheckedChangeListener listener) {
        this.mRadioCheckListenr = listener;
        return this;
    }

    public SysAlertDialog setSeekBarListener(SeekBar.OnSeekBarChangeListener listener) {
        this.mSeekBarChangeListenr = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sys_alert_btn_cancel:
                // The listener runs before dismiss, so it can still read the dialog's state.
                // Without a listener the click is ignored and the dialog stays open.
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick(this);
                    dismiss();
                }
                break;
            case R.id.sys_alert_btn_confirm:
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick(this);
                    dismiss();
                }
                break;
            case R.id.sys_alert_btn_mid:
                if (mMidClickListener != null) {
                    mMidClickListener.onClick(this);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }


    /**
     * reset default setting
     */
    private void restore() {
        mImage.setVisibility(View.GONE);
        mBtnConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * set alert dialog image; shown only once the view exists and the drawable is not null
     *
     * @param imageDrawable
     * @return SysAlertDialog
     */
    public SysAlertDialog setImage(Drawable imageDrawable) {
        this.mImageDrawable = imageDrawable;
        // Before onCreate mImage is null, so the drawable is only stored. A null drawable leaves
        // the image view's current visibility unchanged.
        if (mImage != null && mImageDrawable != null) {
            mImage.setVisibility(View.VISIBLE);
            mImage.setImageDrawable(mImageDrawable);
        }
        return this;
    }

    /**
     * 设置弹出框消息 image，使用资源 id 来设置
     *
     * @param resId
     * @return SysAlertDialog
     */
    public SysAlertDialog setImage(int resId) {
        // Resolves the resource through mContext and then delegates to setImage(Drawable), with
        // the same null and ordering rules.
        return setImage(mContext.getResources().getDrawable(resId));
    }

    public int getDialogType() {
        return mDialogType;
    }

    /**
     * 设置弹出框消息类型
     *
     * @param type
     */
    public void setDialogType(int type) {
        this.mDialogType = type;
        // Only WARNING_TYPE and SUCCESS_TYPE set an image. ERROR_TYPE, NORMAL_TYPE, PROGRESS_TYPE
        // and any other value leave the image as it is.
        switch (this.mDialogType) {
            case ERROR_TYPE:
                break;
            case NORMAL_TYPE:
                break;
            case WARNING_TYPE:
                setImage(R.drawable.warn);
                break;
            case SUCCESS_TYPE:
                setImage(R.drawable.ok);
                break;
            case PROGRESS_TYPE:
            default:
                break;
        }
    }

    public SysAlertDialog setSeekBar(String messageProgress) {
        this.mCurrentProgress = messageProgress;
        if (mCurrentProgress != null && mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            // For example, "50" sets the bar to 50. The listener is attached only here, so it
            // takes effect only if setSeekBarListener was called before this and the progress is
            // non-null.
            mProgress.setProgress(NumberFormatUtils.toInt(mCurrentProgress));
            if (mSeekBarChangeListenr != null) {
                mProgress.setOnSeekBarChangeListener(mSeekBarChangeListenr);
            }
        } else if (mCurrentProgress == null && mProgress != null) {
            mProgress.setVisibility(View.GONE);
        }
        return this;
    }

    public SysAlertDialog setRadioGroup(List<String> messageList) {
        this.mRadioItems = messageList;
        if (mRadioItems != null && mRadio != null) {
            mRadio.setVisibility(View.VISIBLE);
            dividerThree.setVisibility(View.VISIBLE);
            // Each button's id is its list index. For items ["A","B","C"] with mChosedIndex 1, the
            // ids are 0, 1 and 2 and "B" starts checked. The checkedId passed to the change
            // listener is therefore the list position.
            for (int i = 0; i < mRadioItems.size(); i++) {
                String name = mRadioItems.get(i);
                RadioButton rb = new RadioButton(mContext);
                if (i == mChosedIndex) {
                    rb.setChecked(true);
                }
                rb.setTextSize(18);
                rb.setTextColor(mContext.getResources().getColor(R.color.viewpager_indector_common_txt_color));
                rb.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.down_checkbox_selector));
                rb.setCompoundDrawablePadding(60);
                rb.setPadding(60, 20, 0, 20);
                rb.setGravity(Gravity.CENTER_VERTICAL);
                rb.setText(name);
                rb.setId(i);
                mRadio.addView(rb);
            }
            // As with the seek bar, the radio listener is attached only when items are applied, so
            // setRadioGroupListener must come first.
            if (mRadioCheckListenr != null) {
                mRadio.setOnCheckedChangeListener(mRadioCheckListenr);
            }
        } else if (mRadioItems == null && mRadio != null) {
            mRadio.setVisibility(View.GONE);
            dividerThree.setVisibility(View.GONE);
        }
        return this;
    }

    public SysAlertDialog setTitleText(String TitleText) {
        this.mTitle = TitleText;
        // A null title makes the view INVISIBLE, which keeps its space. A non-null title sets the
        // text but does not make the view visible again.
        if (mTvTitle != null && mTitle != null) {
            mTvTitle.setText(mTitle);
        } else if (mTitle == null && mTvTitle != null) {
            mTvTitle.setVisibility(View.INVISIBLE);
        }
        return this;
    }

    public SysAlertDialog setMessage(String messageText) {
        this.mMessage = messageText;
        // A null message changes nothing, so the message view keeps the visibility it has in the
        // layout.
        if (mTvMessage != null && mMessage != null) {
            showMessageText(true);
            mTvMessage.setText(mMessage);
        }
        return this;
    }

    public String getMessageContent() {
        return mMessage;
    }

    public String getCancelBtnText() {
        return mCancelText;
    }

    public String getConfirmBtnText() {
        return mConfirmText;
    }

    public String getMidBtnText() {
        return mMidText;
    }

    public SysAlertDialog setCancelText(String cancelText) {
        this.mCancelText = cancelText;
        // A null cancel text gives the confirm button the single-button background but does not
        // change the cancel button's own visibility.
        if (mBtnCancel != null && mCancelText != null) {
            showCancelButton(true);
            mBtnCancel.setText(mCancelText);
        } else if (mCancelText == null && mBtnConfirm != null) {
            mBtnConfirm.setBackgroundResource(R.drawable.dialog_single_btn_selector);
        }
        return this;
    }

    public SysAlertDialog setConfirmText(String confirmText) {
        this.mConfirmText = confirmText;
        if (mBtnConfirm != null && mConfirmText != null) {
            mBtnConfirm.setText(mConfirmText);
        }
        return this;
    }

    public SysAlertDialog setMidText(String midText) {
        this.mMidText = midText;
        // The single-button background is applied only when both the mid and cancel texts are
        // null. The result therefore depends on mCancelText being set first.
        if (mBtnMid != null && mMidText != null) {
            showMidButton(true);
            mBtnMid.setText(mMidText);
        } else if (mMidText == null && mCancelText == null && mBtnConfirm != null) {
            mBtnConfirm.setBackgroundResource(R.drawable.dialog_single_btn_selector);
        }
        return this;
    }


    public boolean isShowCancelButton() {
        return isShowCancel;
    }

    public boolean isShowConfirmButton() {
        return isShowConform;
    }

    public boolean isShowMidButton() {
        return isShowMid;
    }

    /**
     * The flag is stored even when the button does not exist yet. init then uses it to decide
     * whether the first divider is shown.
     */
    public SysAlertDialog showCancelButton(boolean isShow) {
        isShowCancel = isShow;
        if (mBtnCancel != null) {
            mBtnCancel.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SysAlertDialog showMessageText(boolean isShow) {
        isShowMessage = isShow;
        if (mTvMessage != null) {
            mTvMessage.setVisibility(isShowMessage ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SysAlertDialog showMidButton(boolean isShow) {
        isShowMid = isShow;
        if (mBtnMid != null) {
            mBtnMid.setVisibility(isShowMid ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public interface OnSysAlertDialogClickListener {
        public void onClick(SysAlertDialog sdd);
    }

}
