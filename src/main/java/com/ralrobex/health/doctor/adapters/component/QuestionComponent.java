/*
 * Renders VideoQuestion entries of a mixed RecyclerView list as rows with the asker's avatar,
 * name, date, question text and an optional reply. isForViewType selects VideoQuestion positions,
 * onCreateViewHolder inflates the row and builds a VH that binds its views through ButterKnife,
 * and onBindViewHolder fills them. A tap on the row can open the full question screen, depending
 * on how many lines the text views hold.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.questions.QuestionContentActivity;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.bean.vedio.VideoQuestion;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.DataChange;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.util.Date;
import java.util.List;

public class QuestionComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    private Context context;

    private LayoutInflater inflater;

    public QuestionComponent(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> datas, int position) {
        return datas.get(position) instanceof VideoQuestion;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.component_question, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> datas, int position, RecyclerView.ViewHolder holder) {
        VH viewHolder = (VH) holder;

        // The cast relies on isForViewType having matched this position.
        VideoQuestion question = (VideoQuestion) datas.get(position);

        // The same default mipmap is used while the avatar loads and when it fails.
        GlideUtils.loadCircleImage(context, question.avatarUrl, R.mipmap.moren, R.mipmap.moren, viewHolder.head);

        // A null or blank nickname, as judged by Utils.isBlank, shows a fixed placeholder name.
        viewHolder.name.setText(Utils.isBlank(question.nickname) ? "匿名人士" : question.nickname);

        viewHolder.text.setText(question.text);
        // insTime is epoch milliseconds, formatted with Utils.ymd.
        viewHolder.time.setText(Utils.ymd.format(new Date(question.insTime)));

        // The reply block is shown only when the state is non-zero and an answer exists; otherwise
        // it is hidden, so a recycled row never keeps an earlier reply visible.
        if (question.state != 0 && question.answer != null) {
            viewHolder.reply.setVisibility(View.VISIBLE);
            viewHolder.replyText.setText(Utils.questionStringBuilder(question.answer.dname, question.answer.text));
        } else {
            viewHolder.reply.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(v -> {
            // The full question opens only when the reply is laid out in exactly four lines or the
            // question in exactly two; for example a three-line reply under a one-line question
            // does nothing.
            if (viewHolder.replyText.getLineCount() == 4 || viewHolder.text.getLineCount() == 2)
                QuestionContentActivity.open(context, DataChange.get(question));
        });
    }

    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.component_question_head)
        ImageView head;

        @BindView(R.id.component_question_name)
        TextView name;

        @BindView(R.id.component_question_time)
        TextView time;

        @BindView(R.id.component_question_text)
        TextView text;

        @BindView(R.id.component_question_reply_text)
        TextView replyText;

        @BindView(R.id.component_question_reply)
        RelativeLayout reply;

        VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
