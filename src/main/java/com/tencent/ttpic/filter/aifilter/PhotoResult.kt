/*
 * Holds a Gson-mapped reply of a retcode, a pitu_label and an array of display labels, with
 * equality and hashing by value.
 */
package com.tencent.ttpic.filter.aifilter

import com.google.gson.annotations.SerializedName
import java.util.Arrays

class PhotoResult(@field:SerializedName("retcode") val retcode: String,
                  @field:SerializedName("pitu_label") val pituLabel: String,
                  @field:SerializedName("display_labels") val displayLabels: Array<DisplayLabel>) {

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        // Requires the exact runtime class, so subclasses and null both fail here.
        if (javaClass != obj?.javaClass) {
            return false
        }
        val other = obj as PhotoResult?
        if (retcode != other!!.retcode) {
            return false
        }
        if (pituLabel != other.pituLabel) {
            return false
        }
        // Compares elements pairwise with DisplayLabel's equals; == would compare array
        // references.
        return Arrays.equals(displayLabels, other.displayLabels)

    }

    override fun hashCode(): Int {
        val prime = 31
        var result = retcode.hashCode()
        result = prime * result + pituLabel.hashCode()
        // A content-based array hash keeps hashCode consistent with equals.
        result = prime * result + Arrays.hashCode(displayLabels)
        return result
    }
}
