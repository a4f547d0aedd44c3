/*
 * Holds the signed-in user, token and domain, and derives tenant and environment flags from the
 * domain on every read. Every flag except isUDOTProduction and isQRScannerAllowed goes through
 * checkDomain, so changing domain changes the flags at once.
 */
package com.norrorix.atom.features.auth

import com.norrorix.atom.models.AtomUser

data class UserSession(var user: AtomUser?, var token: String?, var domain: String?) {

    /**
     * The empty entry lets checkDomain also match the bare tenant. For "udot", a lowercased domain
     * matches if it contains "dev-udot.", "qa-udot.", "uat-udot." or "udot.". The check uses
     * contains, not startsWith, so that text may sit anywhere in the domain.
     */
    fun envPrefixes() = listOf("dev", "qa", "uat", "")

    /**
     * Unlike checkDomain, this counts a dash prefix only at the very start, and a null domain
     * gives false.
     */
    val isTestEnvironment: Boolean
        get() = listOf("dev-", "qa-", "uat-").any {
            domain?.lowercase()?.startsWith(it) == true
        }

    val isUDOT: Boolean
        get() = checkDomain("udot")

    val isUDOTProduction: Boolean
        get() = domain?.lowercase() == "roads.service.example"

    val isGwrr: Boolean
        get() = checkDomain("gwrr")

    val isSDDOT: Boolean
        get() = checkDomain("sddot")

    val isARDOT: Boolean
        get() = checkDomain("ardot")

    val isUDOTITS: Boolean
        get() = checkDomain("its-udot")

    val isUdotTmd: Boolean
        get() = checkDomain("udot-tmd")

    val isHennepin: Boolean
        get() = checkDomain("hennepin")

    val isAldot: Boolean
        get() = checkDomain("aldot")

    val isCBIT: Boolean
        get() = checkDomain("cbit")

    val isNextierDemo: Boolean
        get() = checkDomain("nextier-demo")

    val isArrcDemo: Boolean
        get() = checkDomain("arrc-demo")

    val isNashvillEMTADemo: Boolean
      get() = checkDomain("nashvillemta")

    val isMacombTownShip: Boolean
      get() = checkDomain("macombtownship")

    val isMdot: Boolean
        get() = checkDomain("mdot")

    val isGdotSigops: Boolean
        get() = checkDomain("gdot-sigops")

    val isOcp: Boolean
        get() = checkDomain("ocp")

    val isQRScannerAllowed: Boolean
        get() = true

    /**
     * checkDomain checks current app domain with env + tenant combinations
     */
    fun checkDomain(tenantName: String) = envPrefixes().any { env ->
        domain?.lowercase()?.contains(
            (if (env.isNotEmpty()) "$env-" else "") + tenantName + "."
        ) == true
    }
}
