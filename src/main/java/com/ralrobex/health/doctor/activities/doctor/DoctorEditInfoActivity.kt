/*
 * Lets a doctor edit their weekly visiting schedule and practice address. onCreate reads the
 * doctor ID and requests the doctor's details; a successful reply passes through onRequestSuccess
 * to initData, which decodes jobTime into a morning row and an afternoon row. initData then builds
 * a seven-column table once the view has been laid out, and tapping a cell toggles it on or off.
 * On commit, onViewClicked encodes the table cells back into a comma-separated code string and
 * sends it with the address. A successful update closes the screen and posts a refresh event.
 */
package com.ralrobex.health.doctor.activities.doctor

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import com.bin.david.form.core.TableConfig
import com.bin.david.form.data.CellInfo
import com.bin.david.form.data.column.Column
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat
import com.bin.david.form.data.format.title.ITitleDrawFormat
import com.bin.david.form.data.style.FontStyle
import com.bin.david.form.data.table.TableData
import com.bin.david.form.utils.DensityUtils
import com.bin.david.form.utils.DrawUtils
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.activities.BaseActivity
import com.ralrobex.health.doctor.bean.DoctorPostTableBean
import com.ralrobex.health.doctor.bean.doctor.Doctor
import com.ralrobex.health.doctor.events.MessageManager
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.ColorUtil
import com.ralrobex.health.doctor.utils.GsonUtils
import com.ralrobex.health.doctor.utils.LogUtil
import com.ralrobex.health.doctor.utils.Utils
import com.ralrobex.health.doctor.widget.DoctorInfoInsertView
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.activity_doctor_edit_info.*

/**
 *@explain   编辑医生资料界面
 */
class DoctorEditInfoActivity : BaseActivity() {


    // Holds the ID from the launching intent and is sent as "did" when the update is submitted.
    var doctorId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doctor_edit_info)
        // The "ID" extra is required: if it is missing, the !! throws before any request is made.
        val id = intent.getStringExtra("ID")!!
        doctorId = id
        requestDoctorDetail(id)
    }

    // Only successful responses are handled. Failed responses are ignored here, so the table stays
    // empty after a failed detail request.
    override fun onRequestSuccess(api: Api?, response: Response) {
        if (response.isSuccess) {
            if (api === Api.doctorDetail) {
                val doctor = GsonUtils.parseObject(response.data, Doctor::class.java)
                initData(doctor)
            } else if (api === Api.updDocInfo) {
                showToast("修改成功")
                // The screen is finished before the refresh event is posted, so subscribers
                // refresh the doctor list after this screen has closed.
                finish()
                EventBus.getDefault().post(MessageManager.obtain()
                        .setAction(MessageManager.ACTION_REFRESH_DOCTOR))
            }
        }
    }

    fun initData(doctor: Doctor) {
        // Column order matters: getJobTimeByColumns uses each column's index as its day code, so
        // Monday must be first and Sunday last.
        val monday = Column<Any>("周一", "monday")
        val tuesday = Column<Any>("周二", "tuesday")
        val wednesday = Column<Any>("周三", "wednesday")
        val thursday = Column<Any>("周四", "thursday")
        val friday = Column<Any>("周五", "friday")
        val saturday = Column<Any>("周六", "saturday")
        val sunday = Column<Any>("周日", "sunday")
        // There are exactly two beans: index 0 is the morning row and index 1 is the afternoon
        // row. setTableDatas, getJobTimeByList and the click handler all rely on this order.
        val tableBeans = ArrayList<DoctorPostTableBean>()
        tableBeans.add(DoctorPostTableBean())
        tableBeans.add(DoctorPostTableBean())
        LogUtil.d("DoctorPostTableBean", tableBeans.toString())
        setTableDatas(doctor.jobTime, tableBeans)
        val config = smart_table.config
        val textHeight = DrawUtils.getTextHeight(config.columnTitleStyle, config.paint)
        val params = smart_table.layoutParams
        // The height is fixed before layout from three title-text heights plus constant pixels, so
        // the table's two rows and its header fit.
        params.height = textHeight * 3 + 48 + 4
        smart_table.layoutParams = params
        // Column padding depends on the table's measured width, which is only known after layout,
        // so the rest of the setup is deferred to the first global layout.
        smart_table.viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself so the table is configured only once, even
                        // if later layouts happen.
                        smart_table.viewTreeObserver
                                .removeOnGlobalLayoutListener(this)
                        val paint = Paint()
                        paint.isAntiAlias = false
                        paint.style = Paint.Style.FILL
                        paint.textAlign = Paint.Align.CENTER
                        paint.textSize = DensityUtils.sp2px(this@DoctorEditInfoActivity, 12f)
                        val contentWidth = paint.measureText("周一")
                        // The spare width is split evenly into 14 paddings, one on each side of 7
                        // columns. For example, a width of 1080 and a label width of 24 give (1080
                        // - 168) / 14 = 65.
                        val horizontalPadding = ((smart_table.measuredWidth - contentWidth * 7) / 14).toInt()
                        smart_table.config.setColumnTitleHorizontalPadding(horizontalPadding)
                                .setHorizontalPadding(horizontalPadding)
                        val tableData = TableData<DoctorPostTableBean>("",
                                tableBeans, monday, tuesday, wednesday, thursday, friday, saturday, sunday)
                        smart_table.config.setColumnTitleStyle(FontStyle(this@DoctorEditInfoActivity, 12
                                , ColorUtil.getColorBySDK(this@DoctorEditInfoActivity, R.color.c_6)))
                                .setContentStyle(FontStyle(this@DoctorEditInfoActivity
                                        , 12, ColorUtil.getColorBySDK(this@DoctorEditInfoActivity, R.color.main_color)))
                                .setShowYSequence(false)
                                .setShowXSequence(false)
                                .setFixedCountRow(true)
                                .setVerticalPadding(8)
                                .setShowTableTitle(false)
                                .setColumnTitleVerticalPadding(8)
                        // Cells that hold a non-empty string (a selected slot) get a tinted
                        // background. Empty or non-string cells return 0, so no colour is filled.
                        val cellBackgroundFormat = object : BaseCellBackgroundFormat<CellInfo<*>>() {
                            override fun getBackGroundColor(cellInfo: CellInfo<*>): Int {
                                val data = cellInfo.data
                                return if (data is String && !TextUtils.isEmpty(data)) {
                                    ColorUtil.getColorBySDK(this@DoctorEditInfoActivity, R.color.c_FFCBC3)
                                } else 0
                            }
                        }
                        smart_table.config.setShowTableTitle(false)
                        smart_table.config.contentCellBackgroundFormat = cellBackgroundFormat

                        // A custom title format measures and draws the column names with the title
                        // style, instead of the library default.
                        tableData.titleDrawFormat = object : ITitleDrawFormat {
                            override fun measureWidth(column: Column<*>, config: TableConfig): Int {
                                val paint = config.paint
                                config.columnTitleStyle.fillPaint(paint)
                                return paint.measureText(column.columnName).toInt()
                            }

                            override fun measureHeight(config: TableConfig): Int {
                                val paint = config.paint
                                config.columnTitleStyle.fillPaint(paint)
                                return DrawUtils.getTextHeight(config.columnTitleStyle, config.paint)
                            }

                            override fun draw(c: Canvas, column: Column<*>?, rect: Rect, config: TableConfig) {
                                val paint = config.paint
                                config.columnTitleStyle.fillPaint(paint)
                                // Text size is scaled by the table zoom when drawing, so titles
                                // keep their size relative to the zoomed cells. measureWidth does
                                // not apply this scaling.
                                paint.textSize = paint.textSize * config.zoom
                                drawText(c, column!!, rect, paint)
                            }
                        }
                        // 点击单元格切换出诊状态：第一行为上午，第二行为下午
                        tableData.setOnItemClickListener { column, value, t, col, row ->
                            column!!.datas[row] = if (Utils.isEmpty(value)) if (row == 0) "上午" else "下午" else ""
                            // The column data is changed in place, which the table does not
                            // observe, so a redraw is forced.
                            smart_table.invalidate()
                        }
                        // Setting tableData last means onViewClicked sees null until this runs,
                        // and commit quietly does nothing before then.
                        smart_table.tableData = tableData
                    }
                })

        tv_run_address.text = doctor.jobAddress
    }

    // The column's own title alignment, if set, overrides the paint's alignment. The text is then
    // centred vertically on the midpoint of the rect.
    internal fun drawText(c: Canvas, column: Column<*>, rect: Rect?, paint: Paint) {
        if (column.titleAlign != null) {
            paint.textAlign = column.titleAlign
        }
        val textY = DrawUtils.getTextCenterY((rect!!.bottom + rect.top) / 2, paint)
        val textX = DrawUtils.getTextCenterX(rect.left, rect.right, paint)
        val title = column.columnName
        c.drawText(title, textX, textY, paint)

    }


    // jobTime 中 0-6 表示周一至周日上午，7-13 表示周一至周日下午
    private fun setTableDatas(jobTime: String, tableBeans: List<DoctorPostTableBean>) {
        // Morning codes only write to the first bean and afternoon codes only to the second. Any
        // code outside 0-13, including an empty piece, is ignored.
        val am = tableBeans[0]
        val pm = tableBeans[1]
        val split = jobTime.split(",")
        if (split.isNotEmpty()) {
            for (s in split) {
                when (s) {
                    "0" -> am.monday = "上午"
                    "1" -> am.tuesday = "上午"
                    "2" -> am.wednesday = "上午"
                    "3" -> am.thursday = "上午"
                    "4" -> am.friday = "上午"
                    "5" -> am.saturday = "上午"
                    "6" -> am.sunday = "上午"
                    "7" -> pm.monday = "下午"
                    "8" -> pm.tuesday = "下午"
                    "9" -> pm.wednesday = "下午"
                    "10" -> pm.thursday = "下午"
                    "11" -> pm.friday = "下午"
                    "12" -> pm.saturday = "下午"
                    "13" -> pm.sunday = "下午"
                }
            }
        }

    }

    // Produces codes in ascending order, morning first. For example, Monday morning plus Sunday
    // afternoon gives "0,13," and the trailing comma is then removed, leaving "0,13".
    private fun getJobTimeByList(list: List<DoctorPostTableBean>): String {
        val jobTime = StringBuilder()
        val am = list[0]
        val pm = list[1]
        jobTime.append(if (am.monday == "上午") "0," else "").append(if (am.tuesday == "上午") "1," else "")
                .append(if (am.wednesday == "上午") "2," else "").append(if (am.thursday == "上午") "3," else "")
                .append(if (am.friday == "上午") "4," else "").append(if (am.saturday == "上午") "5," else "")
                .append(if (am.sunday == "上午") "6," else "").append(if (pm.monday == "下午") "7," else "")
                .append(if (pm.tuesday == "下午") "8," else "").append(if (pm.wednesday == "下午") "9," else "")
                .append(if (pm.thursday == "下午") "10," else "").append(if (pm.friday == "下午") "11," else "")
                .append(if (pm.saturday == "下午") "12," else "").append(if (pm.sunday == "下午") "13," else "")
        jobTime.deleteCharAt(jobTime.length - 1)
        return jobTime.toString()
    }

    // Checks run in a fixed order: the table must be ready, then at least one slot must be
    // selected, then an address must be filled in. Only then is the request sent.
    fun onViewClicked(view: View) {

        if (view.id == R.id.btn_commit) {
            // This returns without a message while the table is not built yet, for example before
            // the detail response arrives.
            if (smart_table.tableData == null
                    || smart_table.tableData.childColumns == null
                    || smart_table.tableData.childColumns.size == 0) {
                return
            }
            val listColumns = smart_table.tableData.childColumns
            val jobTime = getJobTimeByColumns(listColumns)

            if (Utils.isEmpty(jobTime)) {
                showToast("请选择出诊信息")
                return
            }

            if (Utils.isEmpty(tv_run_address.text)) {
                showToast("请输入执业地点")
                return
            }

            updDocInfo(jobTime, tv_run_address.text)
            Log.d("setOnItemClickListener", String.format("jobTime=%s", jobTime))
        }
    }

    // Each column is assumed to hold two String cells: row 0 for the morning and row 1 for the
    // afternoon. Column index a gives morning code a and afternoon code a + 7.
    private fun getJobTimeByColumns(listColumns: List<com.bin.david.form.data.column.Column<Any>>): String {
        val am = StringBuilder()
        val pm = StringBuilder()
        val columnCount = listColumns.size
        for (a in 0 until columnCount) {
            val datas = listColumns[a].datas

            val amData = datas[0] as String
            // Any non-empty cell counts as selected, whatever its text.
            am.append(if (Utils.isEmpty(amData)) "" else "$a,")

            val pmData = datas[1] as String
            val pmCode = a + 7
            pm.append(if (Utils.isEmpty(pmData)) "" else "$pmCode,")
        }

        // An empty result signals "nothing selected" to onViewClicked. It also avoids removing a
        // character from an empty builder.
        if (am.isEmpty() && pm.isEmpty()) {
            return ""
        }
        // Morning codes always come before afternoon codes. For example, Monday morning and
        // Wednesday afternoon give "0," + "9," = "0,9,", which becomes "0,9" after the last comma
        // is dropped.
        am.append(pm)
        am.deleteCharAt(am.length - 1)
        return am.toString()
    }

    //上传医生出诊时间和执业地点
    fun updDocInfo(jobTime: String, jobAddress: String) {
        // The request sends the ID captured in onCreate together with the encoded jobTime and the
        // address. Its reply is handled by the updDocInfo branch of onRequestSuccess.
        requestWithProgress(RequestData.newInstance(Api.updDocInfo)
                .addNVP("did", doctorId)
                .addNVP("jobTime", jobTime)
                .addNVP("jobAddress", jobAddress))
    }

    /**
     * 查询医生详情
     */
    private fun requestDoctorDetail(doctorId: String) {
        // The reply arrives in onRequestSuccess, which parses it into a Doctor and passes it to
        // initData.
        requestWithProgress(RequestData.newInstance(Api.doctorDetail)
                .addNVP("did", doctorId))
    }

}
