/*
 * Binds a doctor's detail row: intro, hospital address, a list of online questions and a weekly
 * visiting-hours table. Each text section is shown or hidden by whether its field is empty.
 * Question rows are rebuilt into a LinearLayout on each bind, and each one opens
 * QuestionDetailActivity. When jobTime is set, setTableDatas turns its slot indexes into a morning
 * row and an afternoon row of DoctorPostTableBean. The SmartTable is configured only after its
 * first layout pass, because column padding depends on the table's measured width.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.format.title.ITitleDrawFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.bin.david.form.utils.DrawUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.doctor.QuestionDetailActivity;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.DoctorPostTableBean;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.utils.ColorUtil;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ItemDoctorDesComponent extends BaseComponent<BaseViewHolder, Doctor> {
    @Override
    public void showDatas(BaseViewHolder holder, Doctor item) {
        TextView tvDesc = (TextView) holder.getView(R.id.tv_doctor_des);
        TextView tvJobAddress = (TextView) holder.getView(R.id.tv_hospital_address);
        LinearLayout onlineInfoParent = (LinearLayout) holder.getView(R.id.online_info_parent);
        SmartTable smart_table = (SmartTable) holder.getView(R.id.smart_table);

        // Taps on the "all questions" link go to the adapter's child-click listener.
        holder.addOnClickListener(R.id.tv_online_all);
        {
            // Each section title is shown only when its content is present, and both branches set
            // visibility so recycled rows reset.
            if (Utils.isEmpty(item.intro)) {
                tvDesc.setVisibility(View.GONE);
                holder.getView(R.id.tv_des_title).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_des_title).setVisibility(View.VISIBLE);
                tvDesc.setText(item.intro);
                tvDesc.setVisibility(View.VISIBLE);
            }
            if (Utils.isEmpty(item.jobAddress)) {
                tvJobAddress.setVisibility(View.GONE);
                holder.getView(R.id.tv_hos_title).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_hos_title).setVisibility(View.VISIBLE);
                tvJobAddress.setVisibility(View.VISIBLE);
                tvJobAddress.setText(item.jobAddress);
            }
            // The info title is hidden only when both jobTime and jobAddress are empty. jobTime
            // separately controls the table further down.
            if (Utils.isEmpty(item.jobTime) && Utils.isEmpty(item.jobAddress)) {
                holder.getView(R.id.tv_info_title).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_info_title).setVisibility(View.VISIBLE);
            }
        }
        if (item.questions != null && item.questions.size() > 0) {
            // Old question rows are cleared first, so a recycled holder does not pile up rows from
            // earlier binds.
            onlineInfoParent.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());

            for (Doctor.DoctorQuestionBean bean : item.questions) {
                // Passing the parent with attach set to false applies the LinearLayout's layout
                // params without adding the view yet. It is added at the end of the loop.
                ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.item_doctor_post_online, onlineInfoParent, false);
                TextView tvContent = itemView.findViewById(R.id.tv_content);
                TextView tvTag = itemView.findViewById(R.id.tv_tag);
                TextView tvScanNum = itemView.findViewById(R.id.tv_scan_num);
                tvContent.setText(bean.text);
                itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    // qid must be a numeric string, since it is parsed to a long when the row is
                    // tapped. The whole bean also travels as a Parcelable.
                    bundle.putLong("QID", Long.parseLong(bean.qid));
                    bundle.putParcelable("question_bean", bean);
                    Intent intent = new Intent(holder.itemView.getContext(), QuestionDetailActivity.class);
                    intent.putExtras(bundle);
                    holder.itemView.getContext().startActivity(intent);
                });
                // The tag reads "网友<nickname>向<dname>医生提问", that is, the named user asked this
                // doctor.
                tvTag.setText("网友" + bean.nickname + "向" + item.dname + "医生提问");
                // rNum is parsed to a long at bind time, then formatted for the "阅读" (reads)
                // label.
                tvScanNum.setText("阅读  " + DataUtil.getStringByLong(Long.parseLong(bean.rNum)));
                onlineInfoParent.addView(itemView);
            }
            onlineInfoParent.setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_online_title).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_online_all).setVisibility(View.VISIBLE);

        } else {
            onlineInfoParent.setVisibility(View.GONE);
            holder.getView(R.id.tv_online_title).setVisibility(View.GONE);
            holder.getView(R.id.tv_online_all).setVisibility(View.GONE);
        }
        if (!Utils.isEmpty(item.jobTime)) {
            //设置表格,周一到周日
            Column monday = new Column<>("周一", "monday");
            // Each column's second argument names a DoctorPostTableBean field, so a column shows
            // that day's value from each row.
            Column tuesday = new Column<>("周二", "tuesday");
            Column wednesday = new Column<>("周三", "wednesday");
            Column thursday = new Column<>("周四", "thursday");
            Column friday = new Column<>("周五", "friday");
            Column saturday = new Column<>("周六", "saturday");
            Column sunday = new Column<>("周日", "sunday");


            // There are exactly two rows: index 0 holds mornings and index 1 holds afternoons.
            // setTableDatas does nothing with fewer than two.
            List<DoctorPostTableBean> tableDatas = new ArrayList<>();
            DoctorPostTableBean bean1 = new DoctorPostTableBean();
            DoctorPostTableBean bean2 = new DoctorPostTableBean();
            tableDatas.add(bean1);
            tableDatas.add(bean2);
            LogUtil.d("DoctorPostTableBean", tableDatas.toString());
            String jobTime = item.jobTime;
            setTableDatas(jobTime, tableDatas);
            Context context = holder.itemView.getContext();
            TableConfig config = smart_table.getConfig();
            // The table height is computed from the column-title text height. For textHeight 20 it
            // is 90 + 60 + 4 = 154 px.
            int textHeight = DrawUtils.getTextHeight(config.getColumnTitleStyle(), config.getPaint());
            ViewGroup.LayoutParams layoutParams = smart_table.getLayoutParams();
            layoutParams.height = 90 + 3 * textHeight + 4;
            // The height is fixed before layout, so the table does not resize once its data is
            // set.
            smart_table.setLayoutParams(layoutParams);


            // Configuration waits for the first global layout because padding needs
            // getMeasuredWidth. The listener removes itself first so it runs once per
            // registration.
            smart_table.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    smart_table.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Paint paint = new Paint();
                    paint.setAntiAlias(false);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setTextSize(DensityUtils.sp2px(holder.itemView.getContext(), 12));
                    float measureText = paint.measureText("周一");
                    // The width left after seven "周一"-wide titles is split into fourteen side
                    // paddings, two per column. With a width of 700 and a title width of 24, (700
                    // - 168) / 14 = 38.
                    float padding = (smart_table.getMeasuredWidth() - (measureText * 7)) / 14;
                    TableConfig tableConfig = smart_table.getConfig();
                    // The cast truncates the padding, for example 38.9 becomes 38. The same value
                    // is used for title cells and content cells.
                    tableConfig.setColumnTitleHorizontalPadding((int) padding).setHorizontalPadding((int) padding);
                    TableData<DoctorPostTableBean> tableData = new TableData<>("", tableDatas, monday, tuesday, wednesday, thursday, friday, saturday, sunday);
                    // Within this chain the later size-12 styles replace the earlier size-11 ones.
                    // Titles end up in c_6 and contents in main_color.
                    smart_table.getConfig().setColumnTitleStyle(new FontStyle(11, ColorUtil.Companion.getColorBySDK(context, R.color.c_97)))
                            .setContentStyle(new FontStyle(11, ColorUtil.Companion.getColorBySDK(context, R.color.c_97)))
                            .setColumnTitleStyle(new FontStyle(holder.itemView.getContext(), 12, ColorUtil.Companion.getColorBySDK(context, R.color.c_6)))
                            .setContentStyle(new FontStyle(holder.itemView.getContext(), 12, ColorUtil.Companion.getColorBySDK(context, R.color.main_color)))
                            .setShowYSequence(false)
                            .setShowXSequence(false)
                            .setFixedCountRow(true)
                            .setVerticalPadding(15)
                            .setShowTableTitle(false)
                            .setColumnTitleVerticalPadding(15);
                    // A cell holding a non-empty string gets the main_color background. Empty
                    // strings, null values and non-string data return 0.
                    BaseCellBackgroundFormat backgroundFormat = new BaseCellBackgroundFormat<CellInfo>() {
                        @Override
                        public int getBackGroundColor(CellInfo cellInfo) {
                            Object data = cellInfo.data;
                            if (data instanceof String) {
                                String content = (String) data;
                                if (TextUtils.isEmpty(content))
                                    return 0;
                                else {
                                    return ColorUtil.Companion.getColorBySDK(context, R.color.main_color);
                                }
                            }
                            return 0;
                        }
                    };

                    smart_table.getConfig().setShowTableTitle(false);
                    smart_table.getConfig().setContentCellBackgroundFormat(backgroundFormat);
                    // The custom title format measures each column name with the title style and
                    // draws it in a colour chosen from that column's data.
                    tableData.setTitleDrawFormat(new ITitleDrawFormat() {
                        @Override
                        public int measureWidth(Column column, TableConfig config) {
                            Paint p = config.getPaint();
                            config.getColumnTitleStyle().fillPaint(p);
                            return (int) p.measureText(column.getColumnName());
                        }

                        @Override
                        public int measureHeight(TableConfig config) {
                            Paint p = config.getPaint();
                            config.getColumnTitleStyle().fillPaint(p);
                            return DrawUtils.getTextHeight(config.getColumnTitleStyle(), config.getPaint());
                        }

                        @Override
                        public void draw(Canvas c, Column column, Rect rect, TableConfig config) {
                            List<DoctorPostTableBean> list = column.getDatas();
                            Paint p = config.getPaint();

                            config.getColumnTitleStyle().fillPaint(p);
                            ICellBackgroundFormat<Column> cellBackgroundFormat = config.getColumnCellBackgroundFormat();
                            // The title text size is scaled by the table's current zoom, so titles
                            // keep up when the table is zoomed.
                            p.setTextSize(p.getTextSize() * config.getZoom());


                            // A column counts as empty only when every value in it is null. A day
                            // with no slot gets a c_97 title, and a day with any slot gets
                            // main_color.
                            boolean isEmpty = true;
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i) != null)
                                    isEmpty = false;
                            }
                            p.setColor(ColorUtil.Companion.getColorBySDK(context, isEmpty ? R.color.c_97 : R.color.main_color));
                            drawText(c, column, rect, p);
                        }
                    });

                    // The data is attached last, after the styles, padding and formats above are
                    // in place.
                    smart_table.setTableData(tableData);
                }
            });

            // Visibility is set at once while the table contents are filled later, in the layout
            // callback.
            smart_table.setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_ask_time_title).setVisibility(View.VISIBLE);
        } else {
            smart_table.setVisibility(View.GONE);
            holder.getView(R.id.tv_ask_time_title).setVisibility(View.GONE);

        }
    }

    /**
     * Centers the column name in the title rect, first applying the column's own title alignment
     * when it has one.
     */
    private void drawText(Canvas c, Column column, Rect rect, Paint p) {

        float centX, centY;
        if (column.getTitleAlign() != null)
            p.setTextAlign(column.getTitleAlign());
        centX = DrawUtils.getTextCenterX(rect.left, rect.right, p);
        centY = DrawUtils.getTextCenterY((rect.bottom + rect.top) / 2, p);
        c.drawText(column.getColumnName(), centX, centY, p);
    }

    /**
     * Hands background drawing to the config's column background format. It returns true only when
     * such a format is set.
     */
    public boolean drawBackground(Canvas c, Column t, Rect rect, TableConfig config) {
        ICellBackgroundFormat<Column> columnCellBackgroundFormat = config.getColumnCellBackgroundFormat();
        if (columnCellBackgroundFormat != null) {
            columnCellBackgroundFormat.drawBackground(c, rect, t, config.getPaint());
            return true;
        }
        return false;
    }

    // jobTime holds comma-separated slots: 0-6 are Monday-Sunday mornings, 7-13 are Monday-Sunday afternoons
    private void setTableDatas(String jobTime, List<DoctorPostTableBean> list) {
        // An empty jobTime leaves both beans untouched, and a list with fewer than two rows
        // returns early.
        if (!Utils.isEmpty(jobTime)) {
            if (list == null || list.size() < 2)
                return;
            DoctorPostTableBean bean1 = list.get(0);
            DoctorPostTableBean bean2 = list.get(1);
            // For "0,8,13" the split marks Monday morning on bean1, and Tuesday and Sunday
            // afternoons on bean2.
            String[] splits = jobTime.split(",");
            if (splits != null && splits.length > 0) {
                for (String split : splits) {
                    // Tokens must match exactly. Values outside 0-13, or with spaces such as " 8",
                    // hit no case and are ignored.
                    switch (split) {
                        case "0":
                            bean1.setMonday("上午");
                            break;
                        case "1":
                            bean1.setTuesday("上午");
                            break;
                        case "2":
                            bean1.setWednesday("上午");
                            break;
                        case "3":
                            bean1.setThursday("上午");
                            break;
                        case "4":
                            bean1.setFriday("上午");
                            break;
                        case "5":
                            bean1.setSaturday("上午");
                            break;
                        case "6":
                            bean1.setSunday("上午");
                            break;
                        // Indexes 7 to 13 go to the afternoon row, in the same Monday-to-Sunday
                        // order as 0 to 6.
                        case "7":
                            bean2.setMonday("下午");
                            break;
                        case "8":
                            bean2.setTuesday("下午");
                            break;
                        case "9":
                            bean2.setWednesday("下午");
                            break;
                        case "10":
                            bean2.setThursday("下午");
                            break;
                        case "11":
                            bean2.setFriday("下午");
                            break;
                        case "12":
                            bean2.setSaturday("下午");
                            break;
                        case "13":
                            bean2.setSunday("下午");
                            break;

                    }
                }
            }
        }

    }

}
