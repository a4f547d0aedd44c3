/*
 * Defines the element fragment's empty View interface and a Presenter that subscribes and
 * unsubscribes a view.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.element

class FhwaElementFragmentPresenterContract
{

    // - FhwaElementFragment, hosted by FormActivity

    interface View {

    }

    // - FhwaElementFragmentPresenter

    interface Presenter {

        fun subscribe(view: View)

        fun unsubscribe()

    }
}
