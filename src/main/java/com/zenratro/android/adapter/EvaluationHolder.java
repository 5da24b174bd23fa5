/*
 * Holds one evaluation row's views: the goods image and name, the comment box, five face radio
 * buttons with their surrounding layouts, the score radio group, the score label and a commit
 * button. The score listeners receive the holder so that they restyle and relabel only that row.
 */
package com.zenratro.android.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

class EvaluationHolder
{
    ImageView  goodsImage;
    EditText  commentEdit;
    TextView  goodsName;

    RadioGroup scoreGroup;

    LinearLayout layoutVeryHappy;
    LinearLayout layoutHappy;
    LinearLayout layoutNormal;
    LinearLayout layoutSad;
    LinearLayout layoutAngry;

    RadioButton radioVeryHappy;
    RadioButton radioHappy;
    RadioButton radioNormal;
    RadioButton radioSad;
    RadioButton radioAngry;

    TextView  scoreText;

    Button commitButton;

    final EvaluationAdapter owner;
    EvaluationHolder(EvaluationAdapter owner)
    {
        this.owner = owner;
    }
}
