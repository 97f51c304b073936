/*
 * Shows the resale confirmation screen as one RecyclerView list: position 0 is a performance
 * header, positions 1 to listSize are tickets and position listSize + 1 is an order info row with
 * prices, fees, name, email, policy and apply/cancel controls. getItemViewType and
 * onBindViewHolder derive the same positions from dto.listSize, treating null as 0, and
 * onCreateViewHolder inflates the matching layout per view type. Taps on links and buttons go
 * through ClickableSpans, ResaleConfirmActionClickListener or ResaleConfirmInfoClickListener to
 * itemClickListener, the activity passed in. The DTO is read at bind time, so each bind shows its
 * current values.
 */
package jp.co.valvilio.orion.resale.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import jp.co.valvilio.orion.R
import jp.co.valvilio.orion.resale.dto.ResaleConfirmDTO
import jp.co.valvilio.orion.resale.ui.ResaleConfirmActivity
import jp.co.valvilio.orion.utils.AndroidUtils
import jp.co.valvilio.orion.utils.DateUtils

/**
 * Takes the activity as the listener, so ResaleConfirmActivity must implement
 * OnResaleItemClickListener for the assignment below; a null activity leaves every click without
 * effect.
 */
class ResaleConfirmAdapter(val dto: ResaleConfirmDTO,
                           listener: ResaleConfirmActivity?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public so the two click listener classes can reach it; every call goes through ?. so a null
     * listener silently drops the event.
     */
    val itemClickListener: OnResaleItemClickListener? = listener

    /**
     * Added to the ticket count in getItemCount; the two rows sit at position 0 and listSize + 1.
     */
    private val extraItemCount: Int = 2 // performance info header & order info footer

    /**
     * ViewHolder of performance event infor, such as event name, event time
     */
    inner class ResaleConfirmPerfHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The layout text must already contain the how_to_receive_mail_money_click phrase, since
         * onBindViewHolder turns that phrase into a link in place.
         */
        val howToReceiveMoneyTv: TextView =
            itemView.findViewById(R.id.howToReceiveMoneyInfoTv) as TextView
        val eventNameTv: TextView =
            itemView.findViewById(R.id.ticket_detail_performance_name) as TextView
        val dateTv: TextView = itemView.findViewById(R.id.ticket_list_item_date) as TextView
        val eventTimeTv: TextView = itemView.findViewById(R.id.eventTime) as TextView
        val siteNameTv: TextView = itemView.findViewById(R.id.site_name) as TextView
        val ticketCountTv = itemView.findViewById(R.id.ticketCountTv) as TextView
        val eventDetailView = itemView.findViewById(R.id.eventDetailView) as LinearLayout
    }

    /**
     *  ViewHolder of ticket info, such as ticket name
     */
    inner class ResaleConfirmTicketHolder(view: View) : RecyclerView.ViewHolder(view) {
        val productNameTv: TextView = itemView.findViewById(R.id.productNameTv) as TextView
        /**
         * Hidden on bind for tickets that are not sets.
         */
        val ticketItemNameTv: TextView = itemView.findViewById(R.id.ticketItemNameTv) as TextView
        val seatNameTv: TextView = itemView.findViewById(R.id.seatNameTv) as TextView
        val productPriceTv: TextView = itemView.findViewById(R.id.productPriceTv) as TextView
    }

    /**
     * View Holder of order info: prices, fees, name, email and resale policy
     */
    inner class ResaleConfirmInfoHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ticketPriceTv: TextView = itemView.findViewById(R.id.ticketPriceTv) as TextView
        val resaleFeeTv: TextView = itemView.findViewById(R.id.resaleFee) as TextView
        val resaleFeeLabelTv: TextView = itemView.findViewById(R.id.resaleFeeTv) as TextView
        val transferFeeTv: TextView = itemView.findViewById(R.id.transferFeeTv) as TextView
        val totalTv: TextView = itemView.findViewById(R.id.totalTv) as TextView
        val resaleHelpIcon: ImageView = itemView.findViewById(R.id.resaleHelp) as ImageView
        val nameTv: TextView = itemView.findViewById(R.id.nameTv) as TextView
        val emailTv: TextView = itemView.findViewById(R.id.emailTv) as TextView
        /**
         * Tapping it reports the email currently shown in emailTv, not dto.email directly.
         */
        val emailChangeTv: TextView = itemView.findViewById(R.id.emailChangeTv) as TextView
        val nameChangeTv: TextView = itemView.findViewById(R.id.nameChangeTv) as TextView
        val resalePolicyTv : TextView =  itemView.findViewById(R.id.resalePolicyTv) as TextView
        /**
         * Its state is read when apply is tapped; no listener is attached to the checkbox itself.
         */
        val resalePolicyCheckbox: AppCompatCheckBox = itemView.findViewById(R.id.resalePolicyCheckbox) as AppCompatCheckBox
        val resaleApplyTv: TextView = itemView.findViewById(R.id.resaleApply) as TextView
        val resaleCancelTv: TextView = itemView.findViewById(R.id.resaleCancel) as TextView
    }

    /**
     * Creates the ViewHolder for the view type:
     * Performance event info
     * Ticket info
     * Order info
     * */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type values come from getItemViewType: 0 header, 2 order info, anything else (1) a
        // ticket row.
        return when (viewType) {
            0 -> {
                ResaleConfirmPerfHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.resale_confirm_perf_view_type,
                        parent, false
                    )
                )
            }

            2 -> {
                ResaleConfirmInfoHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.resale_confirm_info_view_type,
                        parent, false
                    )
                )
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.resale_confirm_ticket_view_type,
                    parent, false
                )
                ResaleConfirmTicketHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Null listSize counts as 0, matching getItemCount and getItemViewType, so with no tickets
        // the info row sits at position 1.
        val listSize: Int = dto.listSize ?: 0
        // Position 0 is checked before listSize + 1 and every other position is a ticket row; e.g.
        // with listSize 3, positions 1 to 3 are tickets and 4 is the info row.
        when (position) {
            0 -> {
                // The cast holds because position 0 always gets view type 0, which builds a
                // ResaleConfirmPerfHolder.
                val eventDetailHolder = holder as ResaleConfirmPerfHolder
                eventDetailHolder.eventDetailView.setBackgroundColor(
                        ResourcesCompat.getColor(
                            eventDetailHolder.eventDetailView.context.resources
                            ,R.color.white_color,null))

                // Link that reports onHowToReceiveMoneyClick and is drawn underlined in
                // color_006497 instead of the default link style.
                val howToReceiveMoneyClickable = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        itemClickListener?.onHowToReceiveMoneyClick()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ResourcesCompat.getColor(
                            eventDetailHolder.howToReceiveMoneyTv.context.resources,
                            R.color.color_006497, null
                        )
                        ds.isUnderlineText = true
                    }
                }

                // Only the first occurrence of the phrase in the view's current text becomes
                // clickable.
                applyClickableSpans(
                    holder.howToReceiveMoneyTv, arrayOf(
                        holder.howToReceiveMoneyTv.context.getString(
                            R.string.how_to_receive_mail_money_click
                        )
                    ),
                    arrayOf(howToReceiveMoneyClickable)
                )

                val perfResponseModel = dto.perfResponseModel
                eventDetailHolder.eventNameTv.text = perfResponseModel?.eventName

                // An empty or null start time, or one the DateUtils format cannot parse, leaves
                // the date text empty.
                val startTime = perfResponseModel?.startTime
                eventDetailHolder.dateTv.run {
                    text = try {
                        val format = DateUtils.getSimpleDateFormat()
                        if (!TextUtils.isEmpty(startTime)) {
                            // Year, zero-padded month and day are formatted separately in the
                            // default locale and filled into the performance_date template
                            // together with a short weekday name from the same start time.
                            val startDate = format.parse(startTime!!)
                            context.resources.getString(R.string.performance_date)
                                .format(
                                    SimpleDateFormat(
                                        "yyyy",
                                        Locale.getDefault()
                                    ).format(startDate),
                                    SimpleDateFormat("MM", Locale.getDefault()).format(startDate),
                                    SimpleDateFormat("dd", Locale.getDefault()).format(startDate),
                                    AndroidUtils.getShortWeekdayName(
                                        context,
                                        DateUtils.parseCalendar(startTime)
                                    )
                                )
                        } else {
                            ""
                        }
                    } catch (ex: ParseException) {
                        ""
                    }
                }

                eventDetailHolder.eventTimeTv.run {
                    // Open, start and end times are all passed on, possibly null, to
                    // AndroidUtils.formatEventTimes.
                    text = AndroidUtils.formatEventTimes(
                        context,
                        perfResponseModel?.openTime,
                        perfResponseModel?.startTime,
                        perfResponseModel?.endTime

                    )
                }
                eventDetailHolder.siteNameTv.text = perfResponseModel?.siteName
                // The count shown is dto.listSize, not the size of ticketList.
                eventDetailHolder.ticketCountTv.text = eventDetailHolder.ticketCountTv.context.
                getString(R.string.ticket_resale_count,dto.listSize.toString())

            }

            listSize + 1 -> {
                // The cast holds because getItemViewType returns 2 for this position.
                val infoHolder = holder as ResaleConfirmInfoHolder
                val ticketPrice = dto.totalTicketPrice.toString()
                infoHolder.ticketPriceTv.text =
                    AndroidUtils.formatPriceWithUnit(infoHolder.ticketPriceTv.context, ticketPrice)
                // Keeps up to two decimals, truncating rather than rounding and without trailing
                // zeros: 10.456 shows as 10.45 and 10.0 as 10.
                val f = DecimalFormat("#.##")
                f.roundingMode = RoundingMode.DOWN
                val percent = f.format(dto.resalePercent)
                infoHolder.resaleFeeTv.text = infoHolder.resaleFeeTv.context.getString(
                    R.string.ticket_resale_price,
                    percent.toString()
                )
                // Resale fee and handling charge share the resale_deduction template, each filled
                // with its amount formatted with the price unit.
                infoHolder.resaleFeeLabelTv.text = infoHolder.resaleFeeLabelTv.context.getString(
                    R.string.resale_deduction
                    , AndroidUtils.formatPriceWithUnit(
                        infoHolder.resaleFeeLabelTv.context, dto.resaleFee.toString()
                    )
                )
                infoHolder.transferFeeTv.text = infoHolder.transferFeeTv.context.getString(
                    R.string.resale_deduction
                    , AndroidUtils.formatPriceWithUnit(
                        infoHolder.transferFeeTv.context, dto.handlingCharge.toString()
                    )
                )
                infoHolder.totalTv.text = AndroidUtils.formatPriceWithUnit(
                    infoHolder.totalTv.context, dto.totalReturnAmount.toString()
                )

                // Last name comes first, separated from the first name by two spaces.
                infoHolder.nameTv.text = StringBuilder(dto.lastName).append("  ")
                    .append(dto.firstName)
                infoHolder.emailTv.text = dto.email

                // Action ids map as: ActionClickListener 0 help, 1 name change, 2 cancel (any id
                // besides 0 and 1 cancels); InfoClickListener 0 email change, 1 apply with the
                // checkbox state.
                infoHolder.resaleHelpIcon.setOnClickListener(
                    ResaleConfirmActionClickListener(this, 0)
                )
                infoHolder.emailChangeTv.setOnClickListener(
                    ResaleConfirmInfoClickListener(this, infoHolder, 0)
                )
                infoHolder.nameChangeTv.setOnClickListener(
                    ResaleConfirmActionClickListener(this, 1)
                )
                infoHolder.resaleCancelTv.setOnClickListener(
                    ResaleConfirmActionClickListener(this, 2)
                )
                infoHolder.resaleApplyTv.setOnClickListener(
                    ResaleConfirmInfoClickListener(this, infoHolder, 1)
                )


                // Phrase to make clickable; it must appear in the text resalePolicyTv already
                // shows.
                val resaleNoteRaw = infoHolder.resalePolicyTv.context.getString(R.string.mail_money_policy_click)

                // Reports onResalePolicyClick and draws as underlined text in color_blue_134FF3.
                val resalePolicyClickable = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        itemClickListener?.onResalePolicyClick()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ResourcesCompat.getColor(
                            infoHolder.resalePolicyTv.context.resources,
                            R.color.color_blue_134FF3, null
                        )
                        ds.isUnderlineText = true
                    }
                }

                applyClickableSpans(
                    infoHolder.resalePolicyTv, arrayOf(resaleNoteRaw),
                    arrayOf(resalePolicyClickable)
                )

            }

            else -> {
                // Any position other than 0 and listSize + 1 is a ticket row, built as
                // ResaleConfirmTicketHolder by onCreateViewHolder.
                val ticketHolder = holder as ResaleConfirmTicketHolder
                val newPosition: Int = position - 1// skip the performance header row
                // A null ticketList gives a null model: product and seat texts become empty, the
                // item name is hidden and the price shows no_setting.
                val orderModel = dto.ticketList?.get(newPosition)

                ticketHolder.productNameTv.text = orderModel?.productName
                // A null isSet counts as not a set, which hides the item name.
                val isSetOfTicket = orderModel?.isSet == true
                ticketHolder.ticketItemNameTv.run {
                    if (isSetOfTicket) {
                        visibility = View.VISIBLE
                        text = orderModel?.itemName
                    } else {
                        visibility = View.GONE
                    }
                }
                ticketHolder.seatNameTv.text = orderModel?.seatName
                val productPrice = orderModel?.productPrice
                ticketHolder.productPriceTv.run {
                    text = buildString {
                        // Empty, null or "0" prices show the no_setting text instead of an amount;
                        // e.g. "0" gives no_setting, while "1500" is passed to
                        // formatNumberWithComma and followed by the circle string.
                        if (TextUtils.isEmpty(productPrice) || "0".equals(
                                productPrice,
                                ignoreCase = true
                            )
                        ) {
                            append(context.getString(R.string.no_setting))
                        } else {
                            append(productPrice?.let { AndroidUtils.formatNumberWithComma(it) })
                            append(context.resources.getString(R.string.circle))
                        }
                    }
                }
            }


        }
    }

    /**
     * Ticket rows plus the header and info rows, so a null or zero listSize still shows 2 rows.
     */
    override fun getItemCount(): Int {
        return (dto.listSize ?: 0) + extraItemCount
    }

    override fun getItemViewType(position: Int): Int {
        val listSize: Int = dto.listSize ?: 0
        // Only the ticket type is named; 0 and 2 are literals and must match onCreateViewHolder.
        val ITEM_TYPE_TICKET = 1
        return when (position) {
            0 -> 0
            listSize + 1 -> 2
            else -> ITEM_TYPE_TICKET
        }
    }


    /**
     * Turns each phrase in clickables into a link using the span at the same index, so both arrays
     * must be the same length and each phrase must already be in textView's text.
     */
    private fun applyClickableSpans(textView: TextView, clickables: Array<String>, spans: Array<ClickableSpan>) {
        // LinkMovementMethod lets ClickableSpans receive taps; without it the text would look
        // linked but do nothing.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // Spans go on a fresh copy of the plain current text, so spans from an earlier bind are
        // dropped.
        val fullText = textView.text.toString()
        val spannableString = SpannableString(fullText)
        clickables.forEachIndexed { i, clickable ->
            val startIndex = fullText.indexOf(clickable)
            // indexOf finds the first occurrence; the span covers exactly the phrase's length and
            // does not grow when text is inserted at its edges.
            spannableString.setSpan(spans[i], startIndex, startIndex + clickable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.setText(spannableString, TextView.BufferType.SPANNABLE)

    }

    /**
     * Callbacks the screen hosting the adapter implements; every call site goes through
     * itemClickListener with ?., so none fires when no listener is set.
     */
    interface OnResaleItemClickListener {
        /**
         * link in the how-to-receive-money text clicked
         */
        fun onHowToReceiveMoneyClick()

        /**
         * link in the resale policy text clicked
         */
        fun onResalePolicyClick()

        /**
         * change name click action
         */
        fun onNameChangeClick(lastName: String, firstName: String)

        /**
         * change email click action
         */
        fun onEmailChangeClick(email: String)

        /**
         * cancel resale process
         */
        fun onCancelClick()

        /**
         * resale help action
         */
        fun onResaleHelpClick()

        /**
         * apply clicked, with whether the resale policy checkbox is checked
         */
        fun onPolicyCheckChanged(isChecked: Boolean)
    }
}
