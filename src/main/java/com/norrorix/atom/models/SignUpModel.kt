/*
 * Holds sign-up details, with every field mutable and only phone allowed to be null.
 */
package com.norrorix.atom.models

data class SignUpModel (
    var firstName:String,
    var lastName:String,
    var email:String,
    var password:String,
    var phone:String?)
