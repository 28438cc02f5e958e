/*
 * When the action fires, it joins a message looked up through Messages, fixed strings, and
 * FileCheck's summary of Colors.getReportData into one text, then passes that text to
 * Colors.validate.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import com.brabeza.spv.Colors;

class SendReportAction extends AbstractAction {
    final Controller owner;

    SendReportAction(Controller ctrl) {
        owner = ctrl;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        StringBuffer sb = new StringBuffer();
        // The pieces are appended in the order message, second fixed string, first fixed string,
        // summary.
        sb.append(Messages.getMessage(texts[1])).append(texts[2]);
        String data = FileCheck.summarize(Colors.getReportData());
        sb.append(texts[0]).append(data);
        Colors.validate(sb.toString());
    }

    private static final String[] texts = {"".intern(), "".intern(), "".intern()};
}
