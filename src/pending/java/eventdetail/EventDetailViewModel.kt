package eventdetail

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.databinding.Observable
import androidx.databinding.Observable.OnPropertyChangedCallback
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import app.analytics2.AnalyticsEventLogger
import app.async.AsyncCheck
import app.async3.Result2
import app.challenge.User
import app.comment.usecase.FetchCommentsUseCase
import app.comment.usecase.FetchThreadDetailsUseCase
import app.domain.EventScoreUseCase
import app.event.DetailedEvent
import app.event.TypedEvent
import de.cellular.galileo.R
import de.renmezo.galileo.custom.EventPointsView.TextPair
import de.renmezo.galileo.feature.events.eventcalendar.EventSection
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier
import de.renmezo.galileo.util.LazyProviders
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent as KoinScopeHolder
import events.EventDetailsFetcher
import org.koin.core.qualifier.Qualifier as KoinQualifier
import user.control.GetUserUseCase

class EventDetailViewModel() {

    /**
     * Fills the points pair and the description. With no user, or when the event already passes
     * isEventValid for the user, only the priority is shown and no score is fetched. A failed
     * lookup also falls back to priority only, with an empty description.
     */
    private suspend fun updatePointsLabel(user: User?, event: DetailedEvent) {
        if (user == null) {
            eventPoints.set(TextPair("", event.priority?.toString()))
            descriptionText.set(SpannableStringBuilder(""))
            return
        }

        if (isEventValid(user, event)) {
            eventPoints.set(TextPair("", event.priority?.toString()))
            return
        }
        // A missing thumbnail or image URL is sent as an empty string. The lookup is keyed by both
        // URLs plus the user's guid.
        when (val eventScore = peekChallengeRepository().fetchEventScore(event.thumbnailUrl ?: "", event.imageUrl ?: "", user.guid)) {
            is Result2.Success -> {
                val points = eventScore.value.points
                eventPoints.set(TextPair(points?.toString(), event.priority?.toString()))
                if (points != null) {
                    val stringBuilder = SpannableStringBuilder()
                    stringBuilder.append(LazyProviders.stringResources().getString(R.string.event_points_label_first))
                    // points part in bold
                    val spStart = stringBuilder.length
                    stringBuilder.append(points.toString(), LazyProviders.stringResources().getString(R.string.event_points))
                    // The span runs from spStart to the current end, so it covers only the text
                    // appended on the previous line. For example, a 10-character first label with
                    // "12" gives a span starting at 10. SPAN_INCLUSIVE_EXCLUSIVE keeps the second
                    // label appended next out of the bold.
                    stringBuilder.setSpan(StyleSpan(Typeface.BOLD), spStart, stringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    stringBuilder.append(LazyProviders.stringResources().getString(R.string.event_points_label_second))
                    descriptionText.set(stringBuilder)
                } else {
                    // With no points the description stays empty, while the pair still shows the
                    // priority.
                    descriptionText.set(SpannableStringBuilder(""))
                }
            }
            is Result2.Failure -> {
                eventPoints.set(TextPair("", event.priority?.toString()))
                descriptionText.set(SpannableStringBuilder(""))
            }
        }
    }

    /**
     * Accepts only a Pair: either (TypedEvent, EventSection) or (ContentIdentifier, optional
     * EventSection). Any other content is ignored.
     */
    private suspend fun loadContent(content: Any?) {
        if (content is Pair<*, *> && content.first is TypedEvent && content.second is EventSection) {
            setEventId((content.first as TypedEvent).id.toString())
            // fetchEventById reads the id back from eventId, so setEventId must run first. orEmpty
            // turns a null into an empty string.
            fetchEventById(eventId.orEmpty())
            onEventCalendarChanged(content.second as EventSection)
        } else if (content is Pair<*, *> && content.first is ContentIdentifier) {
            // A slug is used directly as the event id, while a numeric id is converted to its
            // string form.
            val eventId = when (val identifier = content.first as ContentIdentifier) {
                is ContentIdentifier.Id -> identifier.id.toString()
                is ContentIdentifier.Slug -> identifier.slug
            }
            setEventId(eventId)
            fetchEventById(eventId)
            // The section is optional in this form. Without it, onEventCalendarChanged is not
            // called.
            if (content.second is EventSection) {
                onEventCalendarChanged(content.second as EventSection)
            }
        }
    }


    /**
     * Any change to the toast flag triggers a refresh of the user's points.
     */
    inner class ToggleCallback(private val shouldShowReadAlertToast: ObservableBoolean, private val viewModel: EventDetailViewModel) : OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val showAlertToast = shouldShowReadAlertToast.get()
            viewModel.refreshUserPoints()
        }
    }

    /**
     * Each change of the selected position is dispatched as a SetProgressAction.
     */
    inner class SelectionCallback(private val selectedPosition: ObservableInt, private val viewModel: EventDetailViewModel) : OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            viewModel.dispatch(SetProgressAction(selectedPosition.get()))
        }
    }

    /**
     * Resolves from the component's own scope when it is a KoinScopeHolder, otherwise from the
     * Koin root scope. The qualifier and parameters are passed through unchanged, and every invoke
     * performs a new lookup.
     */
    inner class EventDetailsFetcherLazyProvider(private val component: KoinComponent,
                               private val qualifier: KoinQualifier?,
                               private val parameters: (() -> Any?)?) : () -> EventDetailsFetcher {
        override fun invoke(): EventDetailsFetcher {
            val scope = if (component is KoinScopeHolder) {
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
            return scope.get(EventDetailsFetcher::class, qualifier, parameters)
        }
    }

    /**
     * Same scope resolution as EventDetailsFetcherLazyProvider.
     */
    inner class FetchCommentsLazyProvider(private val component: KoinComponent,
                               private val qualifier: KoinQualifier?,
                               private val parameters: (() -> Any?)?) : () -> FetchCommentsUseCase {
        override fun invoke(): FetchCommentsUseCase {
            val scope = if (component is KoinScopeHolder) {
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
            return scope.get(FetchCommentsUseCase::class, qualifier, parameters)
        }
    }

    /**
     * Same scope resolution as EventDetailsFetcherLazyProvider.
     */
    inner class FetchThreadDetailsLazyProvider(private val component: KoinComponent,
                                 private val qualifier: KoinQualifier?,
                                 private val parameters: (() -> Any?)?) : () -> FetchThreadDetailsUseCase {
        override fun invoke(): FetchThreadDetailsUseCase {
            val scope = if (component is KoinScopeHolder) {
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
            return scope.get(FetchThreadDetailsUseCase::class, qualifier, parameters)
        }
    }
    /**
     * Same scope resolution as EventDetailsFetcherLazyProvider.
     */
    inner class AsyncCheckLazyProvider(private val component: KoinComponent,
                               private val qualifier: KoinQualifier?,
                               private val parameters: (() -> Any?)?) : () -> AsyncCheck {
        override fun invoke(): AsyncCheck {
            val scope = if (component is KoinScopeHolder) {
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
            return scope.get(AsyncCheck::class, qualifier, parameters)
        }
    }

    /**
     * Same scope resolution as EventDetailsFetcherLazyProvider.
     */
    inner class EventScoreLazyProvider(private val component: KoinComponent,
                                 private val qualifier: KoinQualifier?,
                                 private val parameters: (() -> Any?)?) : () -> EventScoreUseCase {
        override fun invoke(): EventScoreUseCase {
            val scope = if (component is KoinScopeHolder) {
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
            return scope.get(EventScoreUseCase::class, qualifier, parameters)
        }
    }

    /**
     * Same scope resolution as EventDetailsFetcherLazyProvider.
     */
    inner class GetUserLazyProvider(private val component: KoinComponent,
                               private val qualifier: KoinQualifier?,
                               private val parameters: (() -> Any?)?) : () -> GetUserUseCase {
        override fun invoke(): GetUserUseCase {
            val scope = if (component is KoinScopeHolder) {
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
            return scope.get(GetUserUseCase::class, qualifier, parameters)
        }
    }

    /**
     * Same scope resolution as EventDetailsFetcherLazyProvider.
     */
    inner class AnalyticsLoggerLazyProvider(private val component: KoinComponent,
                               private val qualifier: KoinQualifier?,
                               private val parameters: (() -> Any?)?) : () -> AnalyticsEventLogger {
        override fun invoke(): AnalyticsEventLogger {
            val scope = if (component is KoinScopeHolder) {
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
            return scope.get(AnalyticsEventLogger::class, qualifier, parameters)
        }
    }
}
