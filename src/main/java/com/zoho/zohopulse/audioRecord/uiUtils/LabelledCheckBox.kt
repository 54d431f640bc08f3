/*
 * Shows a checkbox with a text label in a full-width row, where a tap anywhere on the row toggles
 * it. The composable holds no checked state of its own: the caller passes `checked` and gets the
 * negated value back through `onCheckedChange`, then recomposes with the new value.
 */
package com.zoho.zohopulse.audioRecord.uiUtils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.toyota.mithra.R
import com.zoho.zohopulse.audioRecord.lato_regular

@Composable
fun LabelledCheckBox(
    checked: Boolean, onCheckedChange: (Boolean) -> Unit, label: String,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same interaction source survives recomposition; together with `indication
    // = null` below, a tap on the row shows no ripple.
    val allActive = remember { MutableInteractionSource() }
    // Clipping comes before `clickable`, so the tappable area follows the small shape.
    // `requiredHeight` forces the button minimum height even if the parent's constraints ask for
    // less.
    Row(
        modifier = modifier
            .clip(MaterialTheme.shapes.small)
            .fillMaxWidth()
            .clickable(
                interactionSource = allActive,
                indication = null,
                onClick = { onCheckedChange(!checked)}
            )
            .requiredHeight(ButtonDefaults.MinHeight)
            .padding(4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Passing a null `onCheckedChange` makes the Checkbox itself non-interactive, so only the
        // row's click handler fires and a tap never toggles twice.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            colors = CheckboxDefaults.colors(
                checkedColor = colorResource(id = R.color.colorAccent),
                uncheckedColor = colorResource(id = R.color.nonactive_dot)
            )
        )
        Spacer(Modifier.size(6.dp))
        Text(
            text = label,
            color = colorResource(id = R.color.grey_icon_color),
            fontSize = 14.sp,
            fontFamily = lato_regular
        )
    }
}
