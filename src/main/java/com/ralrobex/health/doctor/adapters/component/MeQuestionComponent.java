/*
 * Renders MeQuestion entries of a mixed RecyclerView list as rows showing the question, its time,
 * the linked video title and the answer state. isForViewType claims MeQuestion positions,
 * onCreateViewHolder inflates the row and builds a VH whose fields ButterKnife fills, and
 * onBindViewHolder writes the item into them. Taps on the video thumbnail or title open the video
 * screen, and a tap on the row can open the full question.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.questions.QuestionContentActivity;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.bean.MeQuestion;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.DataChange;
import com.ralrobex.health.doctor.utils.Utils;

import java.util.Date;
import java.util.List;

public class MeQuestionComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    private Context context;

    private LayoutInflater inflater;

    public MeQuestionComponent(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> datas, int position) {
        return datas.get(position) instanceof MeQuestion;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.component_me_question, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> datas, int position, RecyclerView.ViewHolder holder) {
        VH viewHolder = (VH) holder;

        // The cast relies on isForViewType having matched this position; any other item type here
        // throws ClassCastException.
        MeQuestion question = (MeQuestion) datas.get(position);

        viewHolder.question.setText(question.text);

        // insTime is read as epoch milliseconds, since it feeds new Date(long), and is formatted
        // with Utils.mdhm.
        viewHolder.time.setText(Utils.mdhm.format(new Date(question.insTime)));

        viewHolder.videoTitle.setText(question.vname);

        // Both the thumbnail and the title open the same video screen with the same extras; the
        // listeners are set again on every bind so a recycled row points at its current question.
        viewHolder.imgVideo.setOnClickListener(view -> {
            Intent intent = new Intent(context, VideoActivity.class);
            intent.putExtra("videoId", question.vid);
            intent.putExtra("EVENT_TRACKING_FROM", "mineQuestionList");
            context.startActivity(intent);
        });
        viewHolder.videoTitle.setOnClickListener(view -> {
            Intent intent = new Intent(context, VideoActivity.class);
            intent.putExtra("videoId", question.vid);
            intent.putExtra("EVENT_TRACKING_FROM", "mineQuestionList");
            context.startActivity(intent);
        });

        // State 0 shows a fixed placeholder instead of an answer; any other state shows the answer
        // built from the answerer name and text, or empty text when no answer is attached, so a
        // recycled row drops the previous answer.
        if (question.state == 0) {
            viewHolder.answer.setText("未回答");
        } else {
            if (question.answer != null)
                viewHolder.answer.setText(Utils.questionStringBuilder(question.answer.dname, question.answer.text));
            else
                viewHolder.answer.setText("");
        }

        viewHolder.itemView.setOnClickListener(v -> {
            // getLineCount reads the laid-out text and is 0 before layout, so the row opens the
            // full question only once the answer spans at least three lines or the question has at
            // least one; for example a one-line question with a short answer still opens it.
            if (viewHolder.answer.getLineCount() >= 3 || viewHolder.question.getLineCount() >= 1)
                QuestionContentActivity.open(context, DataChange.get(question));
        });
    }

    /**
     * Holds the row's views; the fields are package-private so the binding class can assign and
     * clear them.
     */
    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.component_me_question_question)
        TextView question;

        @BindView(R.id.component_me_question_time)
        TextView time;

        @BindView(R.id.component_me_question_content)
        TextView answer;

        @BindView(R.id.component_me_question_video_title)
        TextView videoTitle;

        @BindView(R.id.img_video)
        ImageView imgVideo;

        VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
