package com.renvetix.utils.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvetix.R;
import com.renvetix.utils.CommonUtils;

/**
 * Wraps an EditText and a clear button inflated from clearable_edit_text, and forwards the common
 * EditText calls to the inner field.
 */
public class ClearableEditText extends RelativeLayout {
	EditText edit_text;
	Button btn_clear;
	Context context;
	AttributeSet attributeSet;
	LayoutInflater inflater = null;
	int paddingLeft, paddingRight, PaddingTop, paddingBottom;

	public ClearableEditText(Context context) {
		super(context);
		this.context = context;
		initViews();
		
	}

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		attributeSet = attrs;
		initViews();
	}

	public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		attributeSet = attrs;
		initViews();
	}

	/**
	 * All three constructors end here, so the attributes read below come from whichever
	 * AttributeSet was passed (null for the single-argument constructor).
	 */
	void initViews() {

		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.clearable_edit_text, this, true);

		edit_text = (EditText) findViewById(R.id.et_clearable);
		btn_clear = (Button) findViewById(R.id.btn_clear);
		// INVISIBLE keeps the button's layout space until the first text change, after which the
		// watcher switches between VISIBLE and GONE.
		btn_clear.setVisibility(View.INVISIBLE);

		clearText();
		// Installed before the attribute loop, so an initial text attribute already shows the
		// clear button.
		showHideClearButton();

		// read the declared styleable attributes and apply them to the
		// inner EditText
		TypedArray a = context.obtainStyledAttributes(attributeSet,
				R.styleable.MyCustomWidget);

		final int N = a.getIndexCount();
		for (int i = 0; i < N; ++i) {
			// Case labels are indices within R.styleable.MyCustomWidget, as returned by getIndex.
			int attr = a.getIndex(i);
			String inputType;
			switch (attr) {

			// hint attribute of the EditText
			case 10:
				String hint = a.getString(attr);
				edit_text.setHint(hint);
				break;

			// text(value) attribute of the EditText
			case 9:
				String text = a.getString(attr);
				edit_text.setText(text);
				break;

			// singleline attribute of the EditText
			case 2:
				boolean singleLine = a.getBoolean(attr, false);
				if (singleLine)
					edit_text.setSingleLine();
				break;

			// textcolor attribute of the EditText
			case 3:
				int myColor = a.getColor(attr, 0x0000);
				// A color value of 0 is treated as unset, so a fully transparent color cannot be
				// applied through this attribute.
				if (myColor != 0x0000)
					edit_text.setTextColor(myColor);
				break;

			// hintcolor attribute of the EditText
			case 4:
				int myhintcolor = a.getColor(attr, 0x0000);
				if (myhintcolor != 0x0000)
					edit_text.setHintTextColor(myhintcolor);
				break;

			// padding left attribute of the EditText
			case 5:
				// Read with getInt and passed to setPadding unconverted, so these four values are
				// raw pixels.
				paddingLeft = a.getInt(attr, 0);
				break;

			// padding right attribute of the EditText
			case 6:
				paddingRight = a.getInt(attr, 0);
				break;

			// padding top attribute of the EditText
			case 7:
				PaddingTop = a.getInt(attr, 0);
				break;

			// padding bottom attribute of the EditText
			case 8:
				paddingBottom = a.getInt(attr, 0);
				break;

			// max length attribute of the EditText
			case 0:
				int myMaxLength = a.getInt(attr, 0);
				// 0 means no limit. setFilters replaces any filters already on the field.
				if (myMaxLength != 0) {
					InputFilter[] FilterArray = new InputFilter[1];
					FilterArray[0] = new InputFilter.LengthFilter(myMaxLength);
					edit_text.setFilters(FilterArray);
				}
				break;

			// focusable attribute of the EditText
			case 13:
				boolean isFocusable = a.getBoolean(attr, false);
				edit_text.setFocusable(isFocusable);
				break;

			// nextFocusDown attribute of the EditText
			case 14:
				int myid = a.getResourceId(attr, 0);
				if (myid != 0)
					edit_text.setNextFocusDownId(myid);
				break;

			// inputType attribute of the EditText
			case 11:
				inputType = a.getString(attr);
				// Values are compared as whole strings, ignoring case. An unlisted value, or a
				// different order of flags, leaves the input type unchanged.
				if (inputType.equalsIgnoreCase("textPassword"))
					edit_text.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				else if (inputType.equalsIgnoreCase("number"))
					edit_text.setInputType(InputType.TYPE_CLASS_NUMBER);
				else if (inputType.equalsIgnoreCase("phone"))
					edit_text.setInputType(InputType.TYPE_CLASS_PHONE);
				else if (inputType.equalsIgnoreCase("textEmailAddress"))
					edit_text.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				else if (inputType.equalsIgnoreCase("text"))
					edit_text.setInputType(InputType.TYPE_CLASS_TEXT);
				else if (inputType.equalsIgnoreCase("textPersonName|textCapWords"))
					edit_text.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_CAP_WORDS
					| InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
				else if(inputType.equalsIgnoreCase("numberDecimal"))
					edit_text.setInputType(InputType.TYPE_CLASS_NUMBER
							| InputType.TYPE_NUMBER_FLAG_DECIMAL);
				
				break;
				
				//Gravity attribute of the EditText
			case 15:
				String gravity = a.getString(attr);
				if (gravity.equalsIgnoreCase("center"))
					edit_text.setGravity(Gravity.CENTER);
				else if (gravity.equalsIgnoreCase("top"))
					edit_text.setGravity(Gravity.TOP);
				else if (gravity.equalsIgnoreCase("bottom"))
					edit_text.setGravity(Gravity.BOTTOM);
				else if (gravity.equalsIgnoreCase("left"))
					edit_text.setGravity(Gravity.LEFT);
				else if (gravity.equalsIgnoreCase("right"))
					edit_text.setGravity(Gravity.RIGHT);
				else if (gravity.equalsIgnoreCase("center_vertical"))
					edit_text.setGravity(Gravity.CENTER_VERTICAL);
				else if (gravity.equalsIgnoreCase("center_horizontal"))
					edit_text.setGravity(Gravity.CENTER_HORIZONTAL);
				break;
				
				//MaxLines attribute of the EditText
			case 16:
				int maxLines = a.getInt(attr, 0);
				// setLines fixes the height to exactly this many lines. Whichever of this and the
				// single-line attribute is processed later decides the mode.
				if (maxLines != 0) {
					edit_text.setSingleLine(false);
					edit_text.setLines(maxLines);
				}
				break;
				
				// right padding of the clear button
			case 17:
				int marginRight = a.getInt(attr, 0);
				// Sets only the right padding, in pixels. Any other padding on the button is reset
				// to 0.
				btn_clear.setPadding(0, 0, marginRight, 0);
								
				break;
				
				
			default:
				break;
			}

			// Runs after every attribute, so the final call carries all four padding values
			// gathered so far. Unset ones stay 0.
			edit_text
					.setPadding(paddingLeft, PaddingTop, paddingRight, paddingBottom);

		}

		// The TypedArray must be recycled after the last read.
		a.recycle();
	}

	void clearText() {
		btn_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edit_text.setText("");
			}
		});
	}

	void showHideClearButton() {
		edit_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (s.length() > 0)
					btn_clear.setVisibility(View.VISIBLE);
				else
					btn_clear.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Get the current editable Object
	 * */
	public Editable getText() {
		Editable text;
		text = edit_text.getText();
		return text;
	}

	/**
	 * Set the text of the EditText
	 * @param text
	 * */
	public void setText(String text) {

		edit_text.setText(text);
	}

	/**
	 * Set typeface of the Edittext
	 * 
	 * @param typeface
	 * */
	public void setTypeface(Typeface typeface) {
		edit_text.setTypeface(typeface);
	}
	
	/**OnEditorActionListener for editor actions Like Done,next etc
	 * @param actionListener
	 * */
	public void setOnEditorActionListener(TextView.OnEditorActionListener actionListener){
		edit_text.setOnEditorActionListener(actionListener);

	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener actionListener){
		edit_text.setOnFocusChangeListener(actionListener);

	}

	/**
	 * Add text changed Listener
	 * 
	 * @param textWatcher
	 * */
	public void addTextChangedListener(TextWatcher textWatcher) {
		edit_text.addTextChangedListener(textWatcher);
	}

	/**
	 * set the selection at specified position
	 * 
	 * @param position
	 * */
	public void setSelection(int position) {
		edit_text.setSelection(position);

	}

	/**
	 * Set the error message on edittext
	 * 
	 * @param error
	 */
	public void setError(String error) {
		edit_text.setError((CharSequence) error);

	}

	/**
	 * Change status of the edittext<br>
	 * Enable or disable editing on edittext
	 * 
	 * @param enabled
	 * */
	public void setFieldEnabled(Boolean enabled) {
		// A null argument throws on unboxing.
		edit_text.setEnabled(enabled);
		btn_clear.setEnabled(enabled);
		if (enabled) {
			// Shown whenever enabled, even with empty text. The next text change hands control
			// back to the watcher.
			btn_clear.setVisibility(View.VISIBLE);
		} else {
			btn_clear.setVisibility(View.GONE);
		}
	}

	/**
	 * Change status of the edittext<br>
	 * The clear button is shown only when both isEmpty and enabled are true.
	 * 
	 * @param enabled
	 * @param isEmpty
	 * */
	public void setFieldEnabled(Boolean isEmpty,Boolean enabled) {
		edit_text.setEnabled(enabled);
		btn_clear.setEnabled(enabled);
		if (isEmpty && enabled) {
			btn_clear.setVisibility(View.VISIBLE);
		} else {
			btn_clear.setVisibility(View.GONE);
		}
	}

	/**
	 * Apply the input filters on edittext
	 * 
	 * @param filters
	 */
	public void setFilters(InputFilter[] filters){

		edit_text.setFilters(filters);

	}
	
	public void setMovementMethod(MovementMethod movement){
		edit_text.setMovementMethod(movement);

	}

	public void setButtonMargin(int marginPixel){
		// The argument is treated as dp and converted to pixels. The existing layout params are
		// changed in place.
		int marginRight = (int) CommonUtils.dpTopx(marginPixel, context);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn_clear.getLayoutParams();
		params.setMargins(0, 0, marginRight, 0);
	}

	public void setMaxNumberOfLines(int maxLines){
		edit_text.setSingleLine(false); 
		edit_text.setMaxLines(maxLines);
				
	}

	public void setHint(String hint){
		edit_text.setHint(hint);


	}
	

	public void setTypeface(Typeface typeface,int style){
		edit_text.setTypeface(typeface,style);


	}
	

	public void removeTextChangedListener(TextWatcher friendSearchTextWatcher){
		edit_text.removeTextChangedListener(friendSearchTextWatcher);


	}

	public void setImeAction(int actionId){
		edit_text.setImeOptions(actionId);


	}
}
