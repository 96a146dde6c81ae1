package unnamed;

/**
 * The drop-down list of an HTML form's selection, whose items HtmlMultiComboItem paints.
 */
class HtmlComboBox extends Choice {
}
