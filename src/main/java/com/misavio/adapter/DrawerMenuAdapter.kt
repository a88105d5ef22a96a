/*
 * Turns a list of IdNameHolder items into navigation drawer rows, using each item's id as an image
 * resource for the icon and its name as the label. getView reuses the recycled row when one is
 * passed in and otherwise inflates adapter_drawer through the activity's inflater. bindView then
 * looks up both child views and fills them for that position.
 */
package com.misavio.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.misavio.R
import com.misavio.base.BaseActivity
import com.misavio.common.IdNameHolder

class DrawerMenuAdapter(private val activity: BaseActivity, resource: Int, list: ArrayList<IdNameHolder>?)
    : ArrayAdapter<IdNameHolder>(activity, resource, list!!) {

    private fun bindView(position: Int, convertView: View) {
        val iconIV: ImageView = convertView.findViewById(R.id.iconIV)
        val nameTV: AppCompatTextView = convertView.findViewById(R.id.nameTV)

        val item = getItem(position)
        // A null item or a null id throws here.
        iconIV.setImageResource(item!!.id!!)
        nameTV.text = item.name
    }

    private fun createItemView(parent: ViewGroup): View {
        val layoutInflater = activity.layoutInflater
        val convertView = layoutInflater.inflate(R.layout.adapter_drawer, parent, false)
        return convertView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertViewNew = convertView
        if (convertViewNew == null) {
            convertViewNew = createItemView(parent)
        }
        bindView(position, convertViewNew)
        return convertViewNew
    }
}
