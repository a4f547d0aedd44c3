/*
 * Maps each asset marker kind to an integer code, a pair of drawable resources for its inactive
 * and active look, a color resource and a vertical anchor value. Gson reads and writes each
 * constant through its @SerializedName string, which is the decimal form of the same code passed
 * to the constructor. fromValue turns a plain Int code back into a constant. Each constant is a
 * stateless singleton whose body overrides mapIcon and color, while getAnchorY is shared and
 * depends only on the constant's declaration position and the active flag. The icon and the anchor
 * both change with the active flag, so a marker that switches state needs both looked up again.
 */
package com.norrorix.atom.models.enums

import com.norrorix.atom.R
import com.google.gson.annotations.SerializedName

/**
 * The constructor's value is the code that fromValue compares against. Across all 110 constants it
 * runs 0 through 109 in declaration order with no gaps, so today value and ordinal are equal for
 * every entry. getAnchorY reads ordinal rather than value, so the two drift apart if a constant is
 * inserted or moved without renumbering everything after it.
 */
enum class AssetMarkerType(val value: Int) {
    /**
     * First constant, with ordinal and value 0. Every body overrides both abstract members the
     * same way. mapIcon returns the _default drawable when active is false and the _active one
     * when it is true, so Bridge.mapIcon(false) gives R.drawable.mkr_bridge_default and
     * Bridge.mapIcon(true) gives R.drawable.mkr_bridge_active.
     */
    @SerializedName("0") Bridge(0) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_bridge_default else R.drawable.mkr_bridge_active
        // Returns a resource ID from R.color, not an ARGB value. A caller has to resolve it
        // against a Context before it can be used as an actual color.
        override fun color() = R.color.assetBridge
    },
    /**
     * Gson matches incoming JSON against these annotation strings, so a field holding "1" is read
     * as Line and Line is written back as "1". A string that matches no constant is read as null
     * by Gson's enum handling, so a null must be expected on models deserialized from JSON.
     */
    @SerializedName("1") Line(1) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_line_default else R.drawable.mkr_line_active
        override fun color() = R.color.assetLine
    },
    @SerializedName("2") Down(2) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_down_default else R.drawable.mkr_down_active
        override fun color() = R.color.assetDown
    },
    @SerializedName("3") Up(3) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_up_default else R.drawable.mkr_up_active
        override fun color() = R.color.assetUp
    },
    /**
     * Dot is a separate constant from DotBlue, DotGreen and DotOrange (103–105). Its ordinal is 4,
     * so getAnchorY(true) returns 0.875f for it, while those later dot constants get 0.62f.
     */
    @SerializedName("4") Dot(4) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_dot_default else R.drawable.mkr_dot_active
        override fun color() = R.color.assetDot
    },
    @SerializedName("5") Square(5) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_square_default else R.drawable.mkr_square_active
        override fun color() = R.color.assetSquare
    },
    @SerializedName("6") Diamond(6) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_diamond_default else R.drawable.mkr_diamond_active
        override fun color() = R.color.assetDiamond
    },
    @SerializedName("7") Heart(7) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_heart_default else R.drawable.mkr_heart_active
        override fun color() = R.color.assetHeart
    },
    /**
     * Value 8 uses the mkr_generic drawable pair and R.color.assetGeneric, not resources named
     * after the constant. Search for those names when changing how this constant looks.
     */
    @SerializedName("8") Asset(8) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_generic_default else R.drawable.mkr_generic_active
        override fun color() = R.color.assetGeneric
    },
    @SerializedName("9") Bookmark(9) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_bookmark_default else R.drawable.mkr_bookmark_active
        override fun color() = R.color.assetBookmark
    },
    @SerializedName("10") Sign(10) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_sign_default else R.drawable.mkr_sign_active
        override fun color() = R.color.assetSign
    },
    @SerializedName("11") Tree(11) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_tree_default else R.drawable.mkr_tree_active
        override fun color() = R.color.assetTree
    },
    @SerializedName("12") Water(12) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_water_default else R.drawable.mkr_water_active
        override fun color() = R.color.assetWater
    },
    @SerializedName("13") Bench(13) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_bench_default else R.drawable.mkr_bench_active
        override fun color() = R.color.assetBench
    },
    @SerializedName("14") Device(14) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_device_default else R.drawable.mkr_device_active
        override fun color() = R.color.assetDevice
    },
    @SerializedName("15") Fan(15) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_fan_default else R.drawable.mkr_fan_active
        override fun color() = R.color.assetFan
    },
    @SerializedName("16") Question(16) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_question_default else R.drawable.mkr_question_active
        override fun color() = R.color.assetQuestion
    },
    @SerializedName("17") Fiber(17) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_fiber_default else R.drawable.mkr_fiber_active
        override fun color() = R.color.assetFiber
    },
    @SerializedName("18") Liquid(18) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_liquid_default else R.drawable.mkr_liquid_active
        override fun color() = R.color.assetLiquid
    },
    @SerializedName("19") Pavement(19) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_pavement_default else R.drawable.mkr_pavement_active
        override fun color() = R.color.assetPavement
    },
    @SerializedName("20") Barrier(20) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_barrier_default else R.drawable.mkr_barrier_active
        override fun color() = R.color.assetBarrier
    },
    @SerializedName("21") Flower(21) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_flower_default else R.drawable.mkr_flower_active
        override fun color() = R.color.assetFlower
    },
    @SerializedName("22") Warning(22) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_warning_default else R.drawable.mkr_warning_active
        override fun color() = R.color.assetWarning
    },
    @SerializedName("23") Star(23) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_star_default else R.drawable.mkr_star_active
        override fun color() = R.color.assetStar
    },
    @SerializedName("24") Cone(24) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_cone_default else R.drawable.mkr_cone_active
        override fun color() = R.color.assetCone
    },
    @SerializedName("25") Bulb(25) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_bulb_default else R.drawable.mkr_bulb_active
        override fun color() = R.color.assetBulb
    },
    @SerializedName("26") Traffic(26) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_traffic_default else R.drawable.mkr_traffic_active
        override fun color() = R.color.assetTraffic
    },
    @SerializedName("27") House(27) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_house_default else R.drawable.mkr_house_active
        override fun color() = R.color.assetHouse
    },
    @SerializedName("28") Cross(28) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_cross_default else R.drawable.mkr_cross_active
        override fun color() = R.color.assetCross
    },
    @SerializedName("29") Building(29) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.mkr_building_default else R.drawable.mkr_building_active
        override fun color() = R.color.assetBuilding
    },
    /**
     * From value 30 on, the drawables use the marker_..._default and marker_..._active naming
     * instead of the mkr_ prefix. Some of them also differ from the constant name, as Bus does
     * with marker_bus_pads. The active flag still picks between the pair in the same way.
     */
    @SerializedName("30") Bus(30) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_bus_pads_default else R.drawable.marker_bus_pads_active
        override fun color() = R.color.assetBus
    },
    @SerializedName("31") CountStation(31) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_count_station_default else R.drawable.marker_count_station_active
        override fun color() = R.color.assetCountStation
    },
    @SerializedName("32") Pedestrian(32) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_pedestrian_ramps_default else R.drawable.marker_pedestrian_ramps_active
        override fun color() = R.color.assetPedestrian
    },
    @SerializedName("33") Medians(33) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_medians_default else R.drawable.marker_medians_active
        override fun color() = R.color.assetMedians
    },
    @SerializedName("34") Bollards(34) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_bollards_default else R.drawable.marker_bollards_active
        override fun color() = R.color.assetBollards
    },
    @SerializedName("35") Rrfb(35) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_rrfb_default else R.drawable.marker_rrfb_active
        override fun color() = R.color.assetRrfb
    },
    @SerializedName("36") Bump(36) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_bump_outs_default else R.drawable.marker_bump_outs_active
        override fun color() = R.color.assetBump
    },
    @SerializedName("37") AssetHeight(37) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_asset_height_default else R.drawable.marker_asset_height_active
        override fun color() = R.color.assetAssetHeight
    },
    /**
     * The color resource here is spelled assetRailroadCrossing, with a lowercase r where the
     * constant has RailRoad. A lookup by the constant's exact spelling will not find it.
     */
    @SerializedName("38") RailRoadCrossing(38) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_railroad_crossing_default else R.drawable.marker_railroad_crossing_active
        override fun color() = R.color.assetRailroadCrossing
    },
    /**
     * From value 39 on, color resources are named by the numeric code instead of the constant.
     * Curb at 39 uses R.color.asset39 and Hydrant at 51 uses R.color.asset51, so a new constant's
     * color entry follows its code.
     */
    @SerializedName("39") Curb(39) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_curb_default else R.drawable.marker_curb_active
        override fun color() = R.color.asset39
    },
    @SerializedName("40") BoatLanding(40) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_boat_landing_signal_default else R.drawable.marker_boat_landing_signal_active
        override fun color() = R.color.asset40
    },
    @SerializedName("41") WeatherStation(41) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_weather_station_default else R.drawable.marker_weather_station_active
        override fun color() = R.color.asset41
    },
    @SerializedName("42") LongLine(42) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_long_line_stripping_default else R.drawable.marker_long_line_stripping_active
        override fun color() = R.color.asset42
    },
    @SerializedName("43") HandHole(43) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_handhole_default else R.drawable.marker_handhole_active
        override fun color() = R.color.asset43
    },
    @SerializedName("44") Ditching(44) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_ditching_default else R.drawable.marker_ditching_active
        override fun color() = R.color.asset44
    },
    @SerializedName("45") Wall(45) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_wall_default else R.drawable.marker_wall_active
        override fun color() = R.color.asset45
    },
    @SerializedName("46") BikeRamp(46) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_bike_ramps_default else R.drawable.marker_bike_ramps_active
        override fun color() = R.color.asset46
    },
    @SerializedName("47") PavementMarking(47) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_pavement_marking_default else R.drawable.marker_pavement_marking_active
        override fun color() = R.color.asset47
    },
    @SerializedName("48") CatchBasins(48) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_catch_basins_default else R.drawable.marker_catch_basins_active
        override fun color() = R.color.asset48
    },
    @SerializedName("49") Culverts(49) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_culverts_default else R.drawable.marker_culverts_active
        override fun color() = R.color.asset49
    },
    /**
     * Ordinal 50, the first constant that takes getAnchorY's first branch. Active gives 0.62f
     * here, where Curb (ordinal 39) and every earlier constant get 0.875f. Inactive stays 0.5f in
     * both cases.
     */
    @SerializedName("50") CurbStop(50) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_curbstop_default else R.drawable.marker_curbstop_active
        override fun color() = R.color.asset50
    },
    @SerializedName("51") Hydrant(51) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_hydrant_default else R.drawable.marker_hydrant_active
        override fun color() = R.color.asset51
    },
    @SerializedName("52") Parking(52) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_parking_default else R.drawable.marker_parking_active
        override fun color() = R.color.asset52
    },
    @SerializedName("53") CleanOut(53) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_cleanout_default else R.drawable.marker_cleanout_active
        override fun color() = R.color.asset53
    },
    @SerializedName("54") ControlValve(54) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_controlvalve_default else R.drawable.marker_controlvalve_active
        override fun color() = R.color.asset54
    },
    @SerializedName("55") FlowMeter(55) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_flowmeter_default else R.drawable.marker_flowmeter_active
        override fun color() = R.color.asset55
    },
    /**
     * ManholeBlue, ManholeBlack and ManholeGreen (56–58) are three separate constants with their
     * own codes, drawables and color resources. A color variant is always a distinct entry, never
     * one constant with a tint applied.
     */
    @SerializedName("56") ManholeBlue(56) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_manholeblue_default else R.drawable.marker_manholeblue_active
        override fun color() = R.color.asset56
    },
    @SerializedName("57") ManholeBlack(57) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_manholeblack_default else R.drawable.marker_manholeblack_active
        override fun color() = R.color.asset57
    },
    @SerializedName("58") ManholeGreen(58) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_manholegreen_default else R.drawable.marker_manholegreen_active
        override fun color() = R.color.asset58
    },
    @SerializedName("59") Sprinkler(59) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_sprinkler_default else R.drawable.marker_sprinkler_active
        override fun color() = R.color.asset59
    },
    @SerializedName("60") Valve(60) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_valve_default else R.drawable.marker_valve_active
        override fun color() = R.color.asset60
    },
    @SerializedName("61") BackflowDevice(61) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_backflowdevice_default else R.drawable.marker_backflowdevice_active
        override fun color() = R.color.asset61
    },
    @SerializedName("62") SquareBlue(62) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_squareblue_default else R.drawable.marker_squareblue_active
        override fun color() = R.color.asset62
    },
    @SerializedName("63") SquareGreen(63) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_squaregreen_default else R.drawable.marker_squaregreen_active
        override fun color() = R.color.asset63
    },
    @SerializedName("64") SquareOrange(64) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_squareorange_default else R.drawable.marker_squareorange_active
        override fun color() = R.color.asset64
    },
    @SerializedName("65") DiamondBlue(65) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_diamondblue_default else R.drawable.marker_diamondblue_active
        override fun color() = R.color.asset65
    },
    /**
     * FanBlue through FanRed (66–69) are separate from Fan at 15. fromValue(15) and fromValue(66)
     * return different constants with different drawables. Only these later fan constants get the
     * 0.62f active anchor, because their ordinals are at least 50.
     */
    @SerializedName("66") FanBlue(66) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_fanblue_default else R.drawable.marker_fanblue_active
        override fun color() = R.color.asset66
    },
    @SerializedName("67") FanOrange(67) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_fanorange_default else R.drawable.marker_fanorange_active
        override fun color() = R.color.asset67
    },
    @SerializedName("68") FanGreen(68) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_fangreen_default else R.drawable.marker_fangreen_active
        override fun color() = R.color.asset68
    },
    @SerializedName("69") FanRed(69) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_fanred_default else R.drawable.marker_fanred_active
        override fun color() = R.color.asset69
    },
    @SerializedName("70") PipeBlue(70) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_pipeblue_default else R.drawable.marker_pipeblue_active
        override fun color() = R.color.asset70
    },
    @SerializedName("71") PipeBlack(71) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_pipeblack_default else R.drawable.marker_pipeblack_active
        override fun color() = R.color.asset71
    },
    @SerializedName("72") PipePink(72) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_pipepink_default else R.drawable.marker_pipepink_active
        override fun color() = R.color.asset72
    },
    @SerializedName("73") FireHydrantBlue(73) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_firehydrantblue_default else R.drawable.marker_firehydrantblue_active
        override fun color() = R.color.asset73
    },
    @SerializedName("74") FireHydrantRed(74) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_firehydrantred_default else R.drawable.marker_firehydrantred_active
        override fun color() = R.color.asset74
    },
    @SerializedName("75") FireHydrantGreen(75) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_firehydrantgreen_default else R.drawable.marker_firehydrantgreen_active
        override fun color() = R.color.asset75
    },
    @SerializedName("76") BuildingHydrantBlue(76) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_buildinghydrantblue_default else R.drawable.marker_buildinghydrantblue_active
        override fun color() = R.color.asset76
    },
    @SerializedName("77") BuildingHydrantPink(77) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_buildinghydrantpink_default else R.drawable.marker_buildinghydrantpink_active
        override fun color() = R.color.asset77
    },
    @SerializedName("78") BuildingHydrantBlack(78) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_buildinghydrantblack_default else R.drawable.marker_buildinghydrantblack_active
        override fun color() = R.color.asset78
    },
    @SerializedName("79") PipeValveBlue(79) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_pipevalveblue_default else R.drawable.marker_pipevalveblue_active
        override fun color() = R.color.asset79
    },
    @SerializedName("80") PipeValveBlack(80) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_pipevalveblack_default else R.drawable.marker_pipevalveblack_active
        override fun color() = R.color.asset80
    },
    @SerializedName("81") PipeValveGreen(81) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_pipevalvegreen_default else R.drawable.marker_pipevalvegreen_active
        override fun color() = R.color.asset81
    },
    @SerializedName("82") WaterTankBlue(82) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_watertankblue_default else R.drawable.marker_watertankblue_active
        override fun color() = R.color.asset82
    },
    @SerializedName("83") WaterTankBlack(83) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_watertankblack_default else R.drawable.marker_watertankblack_active
        override fun color() = R.color.asset83
    },
    @SerializedName("84") WaterTankGreen(84) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_watertankgreen_default else R.drawable.marker_watertankgreen_active
        override fun color() = R.color.asset84
    },
    @SerializedName("85") BuildingBlack(85) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_buildingblack_default else R.drawable.marker_buildingblack_active
        override fun color() = R.color.asset85
    },
    @SerializedName("86") BuildingOrange(86) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_buildingorange_default else R.drawable.marker_buildingorange_active
        override fun color() = R.color.asset86
    },
    @SerializedName("87") BuildingPurple(87) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_buildingpurple_default else R.drawable.marker_buildingpurple_active
        override fun color() = R.color.asset87
    },
    @SerializedName("88") HouseYellow(88) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_houseyellow_default else R.drawable.marker_houseyellow_active
        override fun color() = R.color.asset88
    },
    @SerializedName("89") HouseOrange(89) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_houseorange_default else R.drawable.marker_houseorange_active
        override fun color() = R.color.asset89
    },
    @SerializedName("90") HouseGray(90) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_housegray_default else R.drawable.marker_housegray_active
        override fun color() = R.color.asset90
    },
    @SerializedName("91") PinBlue(91) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_pinblue_default else R.drawable.marker_pinblue_active
        override fun color() = R.color.asset91
    },
    @SerializedName("92") PinOrange(92) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_pinorange_default else R.drawable.marker_pinorange_active
        override fun color() = R.color.asset92
    },
    @SerializedName("93") PinGreen(93) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_pingreen_default else R.drawable.marker_pingreen_active
        override fun color() = R.color.asset93
    },
    @SerializedName("94") FlagBlack(94) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_flagblack_default else R.drawable.marker_flagblack_active
        override fun color() = R.color.asset94
    },
    @SerializedName("95") FlagBlue(95) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_flagblue_default else R.drawable.marker_flagblue_active
        override fun color() = R.color.asset95
    },
    @SerializedName("96") FlagPurple(96) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_flagpurple_default else R.drawable.marker_flagpurple_active
        override fun color() = R.color.asset96
    },
    @SerializedName("97") FlagWindBlack(97) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_flagwindblack_default else R.drawable.marker_flagwindblack_active
        override fun color() = R.color.asset97
    },
    @SerializedName("98") FlagWindBlue(98) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_flagwindblue_default else R.drawable.marker_flagwindblue_active
        override fun color() = R.color.asset98
    },
    @SerializedName("99") GreenCrossAsset(99) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_greencross_default else R.drawable.marker_greencross_active
        override fun color() = R.color.asset99
    },
    @SerializedName("100") WarningBlack(100) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_warningblack_default else R.drawable.marker_warningblack_active
        override fun color() = R.color.asset100
    },
    @SerializedName("101") WarningBlue(101) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_warningblue_default else R.drawable.marker_warningblue_active
        override fun color() = R.color.asset101
    },
    @SerializedName("102") WarningOrange(102) {
        override fun mapIcon(active: Boolean) =
            if (!active) R.drawable.marker_warningorange_default else R.drawable.marker_warningorange_active
        override fun color() = R.color.asset102
    },
    /**
     * DotBlue, DotGreen and DotOrange (103–105) follow the same pattern as the other color
     * variants. Each has its own code, annotation string, drawable pair and numbered color
     * resource.
     */
    @SerializedName("103") DotBlue(103) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_dotblue_default else R.drawable.marker_dotblue_active
        override fun color() = R.color.asset103
    },
    @SerializedName("104") DotGreen(104) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_dotgreen_default else R.drawable.marker_dotgreen_active
        override fun color() = R.color.asset104
    },
    @SerializedName("105") DotOrange(105) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_dotorange_default else R.drawable.marker_dotorange_active
        override fun color() = R.color.asset105
    },
    @SerializedName("106") VanBlue(106) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_vanblue_default else R.drawable.marker_vanblue_active
        override fun color() = R.color.asset106
    },
    @SerializedName("107") VanGreen(107) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_vangreen_default else R.drawable.marker_vangreen_active
        override fun color() = R.color.asset107
    },
    @SerializedName("108") VanBlack(108) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_vanblack_default else R.drawable.marker_vanblack_active
        override fun color() = R.color.asset108
    },
    @SerializedName("109") StopSign(109) {
        override fun mapIcon(active: Boolean) = if (!active) R.drawable.marker_stopsign_default else R.drawable.marker_stopsign_active
        override fun color() = R.color.asset109
    };

    /**
     * Returns a drawable resource ID chosen from the constant's own two drawables, so the result
     * depends only on the constant and the flag. Because the member is abstract, a new constant
     * without its own override does not compile.
     */
    abstract fun mapIcon(active: Boolean): Int

    /**
     * Returns a color resource ID that does not depend on the active state, unlike mapIcon and
     * getAnchorY. It is abstract too, so every new constant must supply one.
     */
    abstract fun color(): Int

    // Markers from the 51st entry on use a different icon anchor
    fun getAnchorY(active: Boolean): Float = when {
        // Branches on declaration position. Hydrant has ordinal 51, so getAnchorY(true) is 0.62f.
        // Dot has ordinal 4, so getAnchorY(true) is 0.875f. With active false, the result is 0.5f
        // for every constant in either branch. Because ordinal is used, moving an entry across
        // position 50 changes its active anchor even though its value and annotation string stay
        // the same.
        ordinal >= 50 -> if (active) 0.62f else 0.5f
        else -> if (active) 0.875f else 0.5f
    }

    /**
     * Holds the reverse lookup so callers can write AssetMarkerType.fromValue(code) without having
     * a constant in hand first.
     */
    companion object {
        /**
         * Turns an Int code back into a constant. It returns null both for a null argument and for
         * a code that no constant carries: fromValue(12) gives Water, while fromValue(110) or
         * fromValue(-1) gives null. It never throws, so callers must handle the null result
         * themselves.
         */
        fun fromValue(value: Int?): AssetMarkerType? {
            // After this check value is smart-cast to Int for the comparison below. A null
            // argument would match no constant and also end in null, so this return only skips the
            // scan.
            if (value == null) return null

            // Linear scan over entries in declaration order, at most 110 comparisons. firstOrNull
            // returns the earliest match, so if two constants ever shared a value the earlier one
            // would always win. Since value equals ordinal for 0 through 109, indexing entries by
            // the code would give the same constant today, but this scan does not depend on that.
            return entries.firstOrNull { it.value == value }
        }
    }
}
