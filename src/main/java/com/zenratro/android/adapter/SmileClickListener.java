/*
 * Handles clicks on the five face buttons of one evaluation row. Each face swaps in its pressed
 * drawable, resets the other four to their normal drawables so only one looks selected, sets the
 * row's score label and stores the same score in the adapter's shared score field.
 */
package com.zenratro.android.adapter;

import android.view.View;
import android.widget.RadioButton;

import com.zenratro.android.R;

class SmileClickListener implements View.OnClickListener
{

    /**
     * The row whose buttons and label this listener restyles; EvaluationAdapter builds a new
     * listener for each bind.
     */
    private EvaluationHolder holder;

    final EvaluationAdapter owner;

    public SmileClickListener(EvaluationAdapter owner, EvaluationHolder holder)
    {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        // The listener is attached only to RadioButtons, which this cast requires; any other view
        // would throw a ClassCastException.
        switch (((RadioButton) v).getId())
        {
        // Very happy: score 5.
        case R.id.imageSmileVery:
            this.holder.radioVeryHappy.setBackgroundResource(R.drawable.smile_very_press);

            this.holder.radioHappy.setBackgroundResource(R.drawable.smile_normal);
            this.holder.radioNormal.setBackgroundResource(R.drawable.normal);
            this.holder.radioSad.setBackgroundResource(R.drawable.cry_normal);
            this.holder.radioAngry.setBackgroundResource(R.drawable.angry_normal);


            this.holder.scoreText.setText("5");
            this.owner.score ="5";
            break;
        // Happy: score 4.
        case R.id.imageSmile:
            this.holder.radioVeryHappy.setBackgroundResource(R.drawable.smile_very);


            this.holder.radioHappy.setBackgroundResource(R.drawable.smile_press);
            this.holder.radioNormal.setBackgroundResource(R.drawable.normal);
            this.holder.radioSad.setBackgroundResource(R.drawable.cry_normal);
            this.holder.radioAngry.setBackgroundResource(R.drawable.angry_normal);

            this.holder.scoreText.setText("4");
            this.owner.score ="4";
            break;
        // Normal: score 3.
        case R.id.imageNormal:
        	this.holder.radioVeryHappy.setBackgroundResource(R.drawable.smile_very);

            this.holder.radioHappy.setBackgroundResource(R.drawable.smile_normal);
            this.holder.radioNormal.setBackgroundResource(R.drawable.normal_p);
            this.holder.radioSad.setBackgroundResource(R.drawable.cry_normal);
            this.holder.radioAngry.setBackgroundResource(R.drawable.angry_normal);


            this.holder.scoreText.setText("3");

            this.owner.score ="3";
            break;
        // Cry: score 2.
        case R.id.imageCry:
        	this.holder.radioVeryHappy.setBackgroundResource(R.drawable.smile_very);

            this.holder.radioHappy.setBackgroundResource(R.drawable.smile_normal);
            this.holder.radioNormal.setBackgroundResource(R.drawable.normal);
            this.holder.radioSad.setBackgroundResource(R.drawable.cry_press);
            this.holder.radioAngry.setBackgroundResource(R.drawable.angry_normal);



            this.holder.scoreText.setText("2");
            // The score is shared by all rows, so clicking cry in one row sets it to "2" even if
            // another row was rated 5 earlier.
            this.owner.score ="2";
            break;
        // Angry: score 1.
        case R.id.imageAngry:
        	this.holder.radioVeryHappy.setBackgroundResource(R.drawable.smile_very);

            this.holder.radioHappy.setBackgroundResource(R.drawable.smile_normal);
            this.holder.radioNormal.setBackgroundResource(R.drawable.normal);
            this.holder.radioSad.setBackgroundResource(R.drawable.cry_normal);
            this.holder.radioAngry.setBackgroundResource(R.drawable.angry_press);

            this.holder.scoreText.setText("1");

            this.owner.score ="1";
            break;
        // Any other id changes nothing.
        default:
            break;
        }

    }

}
