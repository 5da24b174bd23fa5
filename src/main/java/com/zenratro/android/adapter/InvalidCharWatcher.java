/*
 * Watches the evaluation comment box and removes a trailing #, ^, | or $ after each edit, with a
 * toast. Only the last character is checked, so such a character that is not at the end stays.
 */
package com.zenratro.android.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

	class InvalidCharWatcher implements TextWatcher
	{
        final EvaluationAdapter owner;
		InvalidCharWatcher(EvaluationAdapter owner)
		{
			this.owner = owner;
		}

		@Override
		public void afterTextChanged(Editable editable)
		{
			// Remove the last typed character if it is one of the disallowed ones
			if(editable.length() > 0){
				int lastIndex = editable.length() - 1;
				char lastChar = editable.charAt(lastIndex);
				if(lastChar == '#'|| lastChar == '^'|| lastChar == '|'|| lastChar == '$')
				{
					// Editing the Editable inside afterTextChanged calls this watcher again, so a
					// run of disallowed characters at the end is removed one at a time: "ok$$"
					// becomes "ok$" and then "ok", showing one toast for each.
					editable.delete(lastIndex, lastIndex + 1);
					Toast.makeText(this.owner.context, "请不要输入非法字符!", 3).show();
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

	}
