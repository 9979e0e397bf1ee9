/*
 * Shows a title-less dialog hosted by ReadActivity that formats two titles taken from that
 * activity and loads bookBean's cover. The button dismisses the dialog and then finishes the
 * activity with a result. onViewCreated finds the views first, then fills them and attaches the
 * listener, so populateContent and initListeners must run after the lookups.
 */
package reader.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.util.ImageLoader
import com.norsarex.reader.R
import com.norsarex.reader.ui.activity.ReadActivity
import com.norsarex.reader.utils.StringUtils

class ChangeBookNameDialog : DialogFragment() {

    /**
     * Assigned in populateContent; the cast throws if any other activity hosts the dialog.
     */
    private lateinit var mActivity: ReadActivity

    private lateinit var mBtnGetMsg: Button
    private lateinit var mChangeBookDesc: TextView
    private lateinit var mBookImg: ImageView

    private fun initListeners() {
        mBtnGetMsg.setOnClickListener {
            // Dismisses first, then asks the host to finish through finishWithResult.
            dismiss()
            (getActivity() as ReadActivity).finishWithResult()
        }
    }

    private fun populateContent() {
        mActivity = getActivity() as ReadActivity
        // Either title may be null, and both pass through StringUtils.convertText before filling
        // the string resource's two placeholders.
        mChangeBookDesc.text = getString(R.string.change_book_name_desc, StringUtils.convertText(mActivity.hisBookBean?.title), StringUtils.convertText(mActivity.bookBean?.title))
        ImageLoader.loadBookCover(requireContext(), mActivity.bookBean?.thumb, mBookImg)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_change_book_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBtnGetMsg = view.findViewById(R.id.dialog_btn_get_msg)
        mChangeBookDesc = view.findViewById(R.id.dialog_change_book_name_msg)
        mBookImg = view.findViewById(R.id.book_img)

        populateContent()
        initListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background replaces the default dialog frame, so only the inflated
        // layout is visible.
        dialog.window?.let { it.setBackgroundDrawableResource(R.color.transparent) }
        return dialog
    }
}
