/*
 * Renders the appeal category rows for AppealActivity. bindItem shows two marks on view pb:
 * selected for the user's current pick (isSelceted), and activated for the row whose id equals
 * selectedId, the choice already submitted. For the "其他" row it fills the input from that row's
 * other_content or from the adapter's otherContent. It also posts that row's EditText on EventBus,
 * where the activity stores it.
 */
package com.talrera.module.appeal;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.amuse.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AppealListAdapter extends BaseQuickAdapter<AppealListInfo, BaseViewHolder> {
    /**
     * The same list passed to the super constructor, used here to find the last position.
     */
    private List<AppealListInfo> dataList;

    @Override
    protected void convert(BaseViewHolder helper, AppealListInfo item) {
        bindItem(helper, item);
    }

    public AppealListAdapter(int layoutResId, @Nullable List<AppealListInfo> data) {
        super(layoutResId, data);
        dataList = data;
    }

    protected void bindItem(BaseViewHolder holder, AppealListInfo info) {
        holder.getView(R.id.pb).setSelected(info.isSelceted);
        // An empty selectedId means nothing has been submitted, so no row is activated.
        if (!TextUtils.isEmpty(selectedId)) {
            holder.getView(R.id.pb).setActivated(TextUtils.equals(info.id, selectedId));
        } else {
            holder.getView(R.id.pb).setActivated(false);
        }

        // The last row hides view ao9; for example, with 4 rows, position 3 hides it.
        if (holder.getLayoutPosition() == dataList.size() - 1) {
            holder.setVisible(R.id.ao9, false);
        } else {
            holder.setVisible(R.id.ao9, true);
        }
        holder.setText(R.id.adr, info.problem_name);

        if (holder.getView(R.id.pb).isSelected() || holder.getView(R.id.pb).isActivated()) {
            if (TextUtils.equals(info.problem_name, "其他")) {
                holder.setGone(R.id.jd, false);
                // A current pick uses the row's own other_content, while a submitted choice uses
                // the otherContent set by the activity.
                if (holder.getView(R.id.pb).isSelected()) {
                    bindOtherContent(holder, info.other_content);
                } else if (holder.getView(R.id.pb).isActivated()) {
                    bindOtherContent(holder, otherContent);
                }
            } else {
                holder.setGone(R.id.jd, false);
            }
        } else {
            holder.setGone(R.id.jd, false);
        }

        // Posted on every bind of the "其他" row, so the activity holds the EditText of the holder
        // bound most recently.
        if (TextUtils.equals(info.problem_name, "其他")) {
            EditText editText = holder.getView(R.id.jd);
            EventBus.getDefault().post(editText);
        }
    }

    private String selectedId;

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    private String otherContent;

    public void setOtherContent(String content) {
        this.otherContent = content;
    }

    private void bindOtherContent(BaseViewHolder holder, String str) {
        EditText editText = holder.getView(R.id.jd);
        // Non-empty text is shown and the box locked; empty text leaves the box editable without
        // changing its content.
        if (!TextUtils.isEmpty(str)) {
            editText.setText(str);
            editText.setEnabled(false);
        } else {
            editText.setEnabled(true);
        }
    }

}
