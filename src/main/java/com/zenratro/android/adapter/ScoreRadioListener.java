/*
 * Maps the checked face in one row's score group to a score label from "5" for the very-happy
 * button down to "1" for the angry button. Unlike SmileClickListener, it leaves the adapter's
 * shared score field alone.
 */
package com.zenratro.android.adapter;

import android.widget.RadioGroup;

class ScoreRadioListener implements RadioGroup.OnCheckedChangeListener
{

    private final EvaluationHolder holder;

    final EvaluationAdapter owner;
    ScoreRadioListener(EvaluationAdapter owner, EvaluationHolder holder)
    {
        this.owner = owner;
        this.holder = holder;
    }

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Ids are compared against this row's buttons; an id matching none of them, such as the -1
		// a RadioGroup reports when its check is cleared, leaves the label unchanged.
		if (checkedId == this.holder.radioVeryHappy.getId())
        {
        	holder.scoreText.setText("5");
        }
        else if (checkedId == this.holder.radioHappy.getId())
        {
        	holder.scoreText.setText("4");

        }
        else if (checkedId == this.holder.radioNormal.getId())
        {
        	holder.scoreText.setText("3");

        }
        else if (checkedId == this.holder.radioSad.getId())
        {
        	holder.scoreText.setText("2");
        }
        else if (checkedId == this.holder.radioAngry.getId())
        {
        	holder.scoreText.setText("1");
        }

	}

}
