/*
 * Builds one table row that shows a service parameter's name and value, using the parameter row
 * layout.
 */
package com.valmelia.booking.lib.ui.activities.booking.map.adapter.view;

import android.content.Context;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.ServiceParameter;

public class ServiceParameterView extends TableRow {

    public ServiceParameterView(Context context, ServiceParameter parameter) {
        super(context);

        // Inflates into this row itself, so the name and value views become children of the
        // TableRow.
        View.inflate(context, R.layout.v_service_parameter, this);

        TextView name = (TextView) findViewById(R.id.name);
        TextView value = (TextView) findViewById(R.id.value);

        name.setText(parameter.getName());
        value.setText(parameter.getValue());
    }

}
