package unnamed;

/**
 * The list of an HTML form's selection (a list box shown in the page), whose items a SelectionList
 * holds.
 */
class ListComponent extends ListBox {
}
