/*
 * Declares an empty presenter type with no fields, methods or base class.
 */
package com.prisavan.alevel.ui.presenter;

public class StudyPaperListAtPresenter {
}
